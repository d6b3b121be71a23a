/*
 * Gathers unrelated helpers in one companion, and implements many callback interfaces on one class
 * whose kind field changes only what o returns. enter and awaitTimeout share the list hung off
 * tf.l. enter links nodes in by deadline and signals tf.i when a node becomes first, and
 * awaitTimeout waits on tf.i and takes off expired first nodes. createCipherSuite and
 * cipherSuiteForName share the map CipherSuite.d. The other companion functions build or decode
 * ByteString values, test header names, decode image data URLs and read calendar style attributes.
 */
package unnamed

import android.animation.Animator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.ViewAnimationUtils
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

class TaskSource(val kind: Int) : pj1, kl, tl, mx1, ul0, o81, l10, a20, b62 {
    companion object {
        /**
         * The test ignores case: "keep-alive" or "te" give false, and any name outside the eight
         * listed, such as "Content-Type", gives true.
         */
        fun isNotHopByHop(str: String): Boolean {
            return !"Connection".equals(str, ignoreCase = true)
                && !"Keep-Alive".equals(str, ignoreCase = true)
                && !"Proxy-Authenticate".equals(str, ignoreCase = true)
                && !"Proxy-Authorization".equals(str, ignoreCase = true)
                && !"TE".equals(str, ignoreCase = true)
                && !"Trailers".equals(str, ignoreCase = true)
                && !"Transfer-Encoding".equals(str, ignoreCase = true)
                && !"Upgrade".equals(str, ignoreCase = true)
        }

        // ByteString
        fun of(data: ByteArray): ByteString {
            val shared = ByteString.d

            val length = data.size
            um.k(data.size.toLong(), 0L, length.toLong())
            // copyOfRange copies all of data, so later writes to the caller's array do not show up
            // in the returned ByteString.
            return ByteString(data.copyOfRange(0, length))
        }

        fun createCipherSuite(source: TaskSource, javaName: String): CipherSuite {
            val suite = CipherSuite(javaName)
            // A later call with the same javaName replaces the stored suite, and the object
            // returned is the one now in the map.
            CipherSuite.d[javaName] = suite
            return suite
        }

        fun enter(node: tf, timeout: Long, hasDeadline: Boolean) {
            val lock: ReentrantLock = tf.h
            // Only the first call creates the list head and starts the daemon thread; later calls
            // find tf.l already set.
            if (tf.l == null) {
                tf.l = tf()
                val thread: Thread = qf("Okio Watchdog")
                thread.setDaemon(true)
                thread.start()
            }
            val nanoTime = System.nanoTime()
            // With both set, the nearer one wins. For example, timeout 5_000_000 and node.c()
            // lying 2_000_000 ns ahead give node.g = now + 2_000_000.
            if (timeout != 0L && hasDeadline) {
                node.g = Math.min(timeout, node.c() - nanoTime) + nanoTime
            } else if (timeout != 0L) {
                node.g = timeout + nanoTime
            } else {
                // With no timeout and no deadline, the node is never linked in, so awaitTimeout
                // can never hand it back.
                if (!hasDeadline) {
                    jp3.a()
                    return
                }
                node.g = node.c()
            }
            // Deadlines are compared as offsets from one nanoTime reading, so the order stays
            // right even if raw nanoTime values wrap.
            val remainingNanos = node.g - nanoTime
            // Insert the node in sorted order.
            var prev: tf = tf.l!!
            while (true) {
                val next = prev.f
                // The strict < places a node after others with the same deadline, so nodes with
                // equal deadlines leave in the order they were added.
                if (next == null || remainingNanos < next.g - nanoTime) {
                    break
                } else {
                    prev = next
                }
            }
            node.f = prev.f
            prev.f = node
            // Only a new first node can shorten the wait in awaitTimeout, so only then is tf.i
            // signalled, making the waiter recompute its wait.
            if (prev === tf.l) {
                tf.i.signal()
            }
        }

        fun withoutBody(response: xh2?): xh2? {
            // A null response, or one whose g is already null, comes back as the same object;
            // otherwise a response rebuilt from k() with g cleared is returned.
            if (response?.g == null) return response
            val builder: vh2 = response.k()
            builder.g = null
            return builder.a()
        }

        /**
         * Removes and returns the head node once it has timed out.
         *
         *
         * Returns the sentinel if the queue stayed empty for the whole idle timeout, and null
         * when there is nothing to return yet.
         */
        @Throws(InterruptedException::class)
        fun awaitTimeout(): tf? {
            // tf.l!! throws if enter has never run. The waits on tf.i below need the caller to
            // hold the lock that condition belongs to.
            val node: tf? = tf.l!!.f
            // Get the soonest timeout node. If it has timed out, remove it and return it.
            if (node == null) {
                val startNanos = System.nanoTime()
                // tf.j is passed as milliseconds, while tf.k is compared with a nanoTime
                // difference, so tf.k is in nanoseconds.
                tf.i.await(tf.j, TimeUnit.MILLISECONDS)
                return if (tf.l!!.f == null &&
                    System.nanoTime() - startNanos >= tf.k
                ) {
                    tf.l // The queue is entirely idle!
                } else {
                    null // A node was added or the idle time has not passed yet.
                }
            }
            val waitNanos = node.g - System.nanoTime()
            if (waitNanos > 0) {
                // Wait until the head node times out.
                val nanos = waitNanos
                // A signal from enter or a spurious wakeup can end this wait early; returning null
                // either way makes the caller check the head again.
                tf.i.await(nanos, TimeUnit.NANOSECONDS)
                return null
            }

            // The head node has timed out. Remove it.
            tf.l!!.f = node.f
            // Clearing node.f after unlinking it means the removed node no longer reaches the rest
            // of the list.
            node.f = null
            node.e = 2
            return node
        }

        // CalendarItemStyle
        fun create(styleResId: Int, context: Context): TaskSource {
            gs3.d(styleResId != 0, "Cannot create a CalendarItemStyle with a styleResId of 0")
            // The indices in the reads below are positions in the attribute array qc2.p, so
            // reordering that array changes what each read returns.
            val themeAttributes: TypedArray = context.obtainStyledAttributes(styleResId, qc2.p)
            val itemStrokeWidth: Int = themeAttributes.getDimensionPixelOffset(0, 0)
            val itemCornerRadius: Int = themeAttributes.getDimensionPixelOffset(2, 0)
            val tonalOffset: Int = themeAttributes.getDimensionPixelOffset(1, 0)
            val tonalOffsetLandscape: Int = themeAttributes.getDimensionPixelOffset(3, 0)
            // The four offsets fill left, top, right and bottom in that order, whatever their
            // variable names say.
            val rect = Rect(
                itemStrokeWidth,
                itemCornerRadius,
                tonalOffset,
                tonalOffsetLandscape
            )
            k42.q(context, themeAttributes, 4)
            k42.q(context, themeAttributes, 9)
            k42.q(context, themeAttributes, 7)
            val lineHeight: Int = themeAttributes.getDimensionPixelSize(8, 0)
            val selectableItemRippleColor: Int = themeAttributes.getResourceId(5, 0)
            val selectedItemRippleColor: Int = themeAttributes.getResourceId(6, 0)
            sq2.a(
                context,
                selectableItemRippleColor,
                selectedItemRippleColor,
                i(0.0f)
            ).a()
            // recycle comes after the last read because a recycled TypedArray must not be read
            // again.
            themeAttributes.recycle()
            val style = TaskSource(19)
            gs3.e(rect.left)
            gs3.e(rect.top)
            gs3.e(rect.right)
            gs3.e(rect.bottom)
            return style
        }

        fun decodeDataUrl(dataUrl: String): ByteArrayInputStream? {
            // For "data:image/png;base64,<payload>", the text before the first comma must end with
            // ";base64", and only what follows that comma is decoded. Each failed check reports
            // through ErrorReporter.g and returns null.
            if (dataUrl.startsWith("data:image")) {
                val separatorIndex = dataUrl.indexOf(',')
                if (separatorIndex != -1) {
                    val metadata = dataUrl.substring(0, separatorIndex)
                    if (metadata.endsWith(";base64")) {
                        val base64Data = dataUrl.substring(separatorIndex + 1)
                        // A malformed payload makes Base64.decode throw IllegalArgumentException
                        // instead of returning null.
                        val imageData = Base64.decode(base64Data, Base64.DEFAULT)
                        return ByteArrayInputStream(imageData)
                    } else {
                        ErrorReporter.g("Not a base64 image data URL.")
                        return null
                    }
                } else {
                    ErrorReporter.g("Missing comma in data URL.")
                    return null
                }
            } else {
                ErrorReporter.g("Not a valid image data URL.")
                return null
            }
        }

        // ByteString
        fun decodeBase64(base64: String): ByteString? {
            val alphabet: ByteArray = a.a
            // Ignore trailing '=' padding and whitespace.
            var limit = base64.length
            while (limit > 0) {
                val b = base64.get(limit - 1)
                if (b != '=' && b != '\n' && b != '\r' && b != ' ' && b != '\t') break
                limit--
            }

            // If the input includes whitespace, this output array will be longer than necessary.
            val out = ByteArray((limit * 6L / 8L).toInt())
            var outCount: Int = 0
            var inCount: Int = 0
            var word: Int = 0
            var pos: Int = 0
            while (pos < limit) {
                val c: Char = base64.get(pos)
                val bits: Int
                // The standard alphabet ('+', '/') and the URL-safe one ('-', '_') both map to 62
                // and 63, so either form decodes.
                if (c in 'A'..'Z') {
                    bits = c - 'A'
                } else if (c in 'a'..'z') {
                    bits = c - 'a' + 26
                } else if (c in '0'..'9') {
                    bits = c - '0' + 52
                } else if (c == '+' || c == '-') {
                    bits = 62
                } else if (c == '/' || c == '_') {
                    bits = 63
                } else if (c == '\n' || c == '\r' || c == ' ' || c == '\t') {
                    // Whitespace inside the input is skipped and does not count toward inCount, so
                    // a group of four chars can span it.
                    pos++
                    continue
                } else {
                    // '=' is trimmed only from the end, so an '=' inside the input lands here and
                    // fails the whole decode.
                    return null
                }

                // Append this char's 6 bits to the word.
                word = word shl 6 or bits

                // For every 4 chars of input, we accumulate 24 bits of output. Emit 3 bytes.
                inCount++
                if (inCount % 4 == 0) {
                    // word is never reset. Older bits move above bit 23 or out of the Int, and
                    // only bits 16–23, 8–15 and 0–7 are read.
                    out[outCount++] = (word shr 16).toByte()
                    out[outCount++] = (word shr 8).toByte()
                    out[outCount++] = word.toByte()
                }
                pos++
            }
            val lastWordChars = inCount % 4
            when (lastWordChars) {
                1 -> {
                    // We read 1 char followed by "===". But 6 bits is a truncated byte! Fail.
                    return null
                }
                2 -> {
                    // We read 2 chars followed by "==". Emit 1 byte with 8 of those 12 bits.
                    word = word shl 12
                    // The shift puts the 12 bits at 12–23, so shr 16 takes the first 8 and drops
                    // the 4 padding bits.
                    out[outCount++] = (word shr 16).toByte()
                }
                3 -> {
                    // We read 3 chars, followed by "=". Emit 2 bytes for 16 of those 18 bits.
                    word = word shl 6
                    // The shift moves the 18 bits to 6–23, and the two bytes take bits 16–23 and
                    // 8–15. For example, 7 chars allocate 7*6/8 = 5 bytes, and 3 + 2 fill them.
                    out[outCount++] = (word shr 16).toByte()
                    out[outCount++] = (word shr 8).toByte()
                }
            }

            // If we sized our out array perfectly, we're done.
            if (outCount == out.size) return ByteString(out)

            // Copy the decoded bytes to a new, right-sized array.
            val prefix: ByteArray = out.copyOf(outCount)
            return ByteString(prefix)
        }

        // ByteString
        fun decodeHex(hex: String): ByteString? {
            // An odd length is reported through ErrorReporter.j and yields null; an empty string
            // passes and gives an empty ByteString.
            if (hex.length % 2 != 0) {
                ErrorReporter.j("Unexpected hex string: $hex")
                return null
            }
            val result = ByteArray(hex.length / 2)
            for (i in result.indices) {
                val d1 = um.c(hex.get(i * 2))
                val d2 = um.c(hex.get(i * 2 + 1))
                // The even-indexed char gives the high four bits and the next char the low four,
                // so hex.length / 2 bytes result.
                result[i] = ((d1 shl 4) + d2).toByte()
            }
            return ByteString(result)
        }

        // ByteString
        fun encodeUtf8(text: String): ByteString {
            // The bytes come from the ht.a charset, and the source text is kept in c next to them.
            return ByteString(text.toByteArray(ht.a)).apply {
                c = text
            }
        }
    }

    override fun a(width: Int, height: Int, config: Bitmap.Config?): Bitmap {
        // config!! throws NullPointerException when config is null; k below behaves the same way.
        return Bitmap.createBitmap(width, height, config!!)
    }

    override fun b(view: oq1, point: Point, duration: Long, callback: u71) {
        // This is a closing reveal: the radius shrinks from the longer side of the view to 0
        // around point.
        val circularReveal: Animator = ViewAnimationUtils.createCircularReveal(
            view,
            point.x,
            point.y,
            (if (view.getWidth() > view.getHeight()) view.getWidth() else view.getHeight()).toFloat(),
            0f
        )
        // Duration and listener are set before start, so the listener also sees the animation
        // begin.
        circularReveal.duration = duration
        circularReveal.addListener(hu(callback, 0))
        circularReveal.start()
    }

    override fun c(bitmap: Bitmap) {
        bitmap?.recycle()
    }

    override fun d(l: Long): Long {
        // Returns its input unchanged, so 1500 stays 1500.
        return l
    }

    override fun e(vj: vj1) {
        // e forwards straight to onStart, while j ignores its argument.
        vj.onStart()
    }

    override fun f(view: View, point: Point, duration: Long, listener: ug3) {
        // This is the opening mirror of b: the radius grows from 0 to the longer side of the view.
        val circularReveal: Animator = ViewAnimationUtils.createCircularReveal(
            view,
            point.x,
            point.y,
            0f,
            (if (view.getWidth() > view.getHeight()) view.getWidth() else view.getHeight()).toFloat()
        )
        circularReveal.setDuration(duration)
        circularReveal.addListener(gu(listener, 0))
        circularReveal.start()
    }

    @Throws(IOException::class)
    override fun g(uri: Uri, inputStream: DataSourceInputStream): Any? {
        val inputRd =
            InputStreamReader(inputStream)
        val rd: BufferedReader = BufferedReader(inputRd)
        // Only the first line is read. On an empty stream readLine gives null, and that null is
        // what w93.G receives.
        val line = rd.readLine()
        return w93.G(line)
    }

    override fun h(level: Int) {
    }

    override fun i() {
    }

    override fun j(vj: vj1) {
    }

    override fun k(width: Int, height: Int, config: Bitmap.Config?): Bitmap {
        return Bitmap.createBitmap(width, height, config!!)
    }

    override fun m(url: HttpUrl, list: List<*>) {
    }

    override fun n(value: Any?, file: File, options: u42): Boolean {
        // A value that is not a ByteBuffer throws ClassCastException here, outside the try.
        val data: ByteBuffer = value as ByteBuffer
        return try {
            xo.b(data, file)
            true
        } catch (e: IOException) {
            if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e)
            }
            false
        }
    }

    override fun o(factory: ss1): lx1 {
        // Kinds 9 and 11 wrap a TaskSource of kind 8 or 10 in no. Every other kind, including 8
        // and 10 themselves, gets c83(1).
        if (kind == 9) {
            return no(TaskSource(8), 0)
        } else if (kind == 11) {
            return no(TaskSource(10), 0)
        } else {
            return c83(1)
        }
    }

    override fun p(url: HttpUrl): List<*> {
        // Returns an empty list for every url, while m keeps nothing it is given.
        return emptyList<Any>()
    }

    @Synchronized
    fun cipherSuiteForName(javaName: String): CipherSuite {
        // @Synchronized locks on this instance, so only calls on the same TaskSource exclude each
        // other.
        var result: CipherSuite? = CipherSuite.d.get(javaName)
        if (result == null) {
            // Try converting SSL_RSA_WITH_3DES_EDE_CBC_SHA to TLS_RSA_WITH_3DES_EDE_CBC_SHA and back.
            result = CipherSuite.d.get(
                if (javaName.startsWith("TLS_")) {
                    "SSL_" + javaName.substring(4)
                } else if (javaName.startsWith("SSL_")) {
                    "TLS_" + javaName.substring(4)
                } else {
                    javaName
                }
            )
            if (result == null) {
                // Unknown name: create a new suite for it.
                result = CipherSuite(javaName)
            }
            // The entry is stored under the requested name only, never under the swapped one.
            CipherSuite.d.put(javaName, result)
        }
        return result
    }
}
