/*
 * Combines an abstract decoder base with a companion of independent static helpers. The decoder
 * half answers every structure, inline and element call by returning itself or delegating to a
 * plain read, so subclasses supply only the four integer reads plus three hooks, which
 * setupDotsIndicator calls in order: fetch the adapter, attach a refresh listener, then store a
 * binding. The companion helpers convert and search org.json trees, locate a ZIP end record, build
 * and parse AAC audio configs, parse font-family XML resources, render drawables into pooled
 * bitmaps, and wrap coroutine timeouts, channel sends and uncaught-exception reporting. None of
 * the helpers writes a companion field; they share only the lookup tables and pool objects
 * declared at the end, and several call one another, such as the JSON converters recursing into
 * each other and the log helpers building their text through getErrorDescription.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.Xml
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.util.ParsableBitArray

import java.io.File
import java.io.RandomAccessFile
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.net.UnknownHostException
import java.util.Collections
import java.util.zip.ZipException

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.ranges.UIntRange

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.disposeOnCompletion
import kotlinx.coroutines.intrinsics.startUndispatchedOrReturnIgnoreTimeout
import kotlinx.coroutines.internal.DiagnosticCoroutineContextException
import kotlinx.coroutines.internal.ExceptionSuccessfullyProcessed
import kotlinx.serialization.SerializationException

import org.json.JSONArray
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Subclasses must implement decodeByte, decodeShort, decodeInt, decodeLong and the three pager
 * hooks. Every other read either delegates to those or throws through throwUntypedError, so a
 * subclass that supports any other primitive has to override it.
 */
abstract class JsonParser : ValueDecoder, StructureDecoder {
    /**
     * Fetches the adapter first, because both the listener and the binding need it. With no
     * adapter the error is reported and nothing is attached to the indicator.
     */
    open fun setupDotsIndicator(
        dotsIndicator: PagerDots,
        viewPagerOrRecycler: ViewGroup,
    ) {
        val adapter = getAdapter(viewPagerOrRecycler)
        if (adapter == null) {
            ErrorReporter.illegalState("Please set an adapter to the view pager (1 or 2) or the recycler before initializing the dots indicator")
            return
        }
        // The listener redraws the dots on each page change. The refreshDots call after the
        // binding is stored draws the initial state, since no page change has happened yet at that
        // point.
        attachPagerListener(viewPagerOrRecycler, adapter, { dotsIndicator.refreshDots() })
        dotsIndicator.pager = createAdapterBinding(viewPagerOrRecycler, adapter)
        dotsIndicator.refreshDots()
    }

    /**
     * Inline values are read by this same decoder, so an inline class decodes exactly like its
     * underlying value.
     */
    override fun decodeInline(descriptor: MethodSignature): ValueDecoder {
        return this
    }

    override fun <T : Any> decodeNullableSerializableElement(
        descriptor: MethodSignature,
        index: Int,
        deserializer: ValueDeserializer<T?>,
        previousValue: T?
    ): T? {
        // For a nullable descriptor the deserializer handles null itself. Otherwise decodeNotNullMark
        // decides, and since it returns true here the value is always decoded unless a subclass
        // overrides it.
        return if (deserializer.descriptor.isNullable) {
            decodeSerializableValue(deserializer)
        } else {
            if (decodeNotNullMark()) {
                decodeSerializableValue(deserializer)
            } else {
                null
            }
        }
    }

    /**
     * descriptor, index and previousValue are all ignored; the value is read from wherever the
     * decoder currently stands.
     */
    override fun <T> decodeSerializableElement(
        descriptor: MethodSignature,
        index: Int,
        deserializer: ValueDeserializer<T>,
        previousValue: T?
    ): T {
        return decodeSerializableValue(deserializer)
    }

    /**
     * Returning this means nested structures share one decoder and one read position, which is
     * also why endStructure has nothing to unwind.
     */
    override fun beginStructure(descriptor: MethodSignature): StructureDecoder {
        return this
    }

    override fun endStructure(descriptor: MethodSignature) {
    }

    override fun decodeNotNullMark(): Boolean {
        return true
    }

    /**
     * Looks up the element's own descriptor before delegating, but decodeInline still returns this
     * decoder whatever that descriptor is.
     */
    override fun decodeInlineElement(
        descriptor: SchemaDescriptor,
        index: Int
    ): ValueDecoder {
        return decodeInline(descriptor.getElementDescriptor(index))
    }

    /**
     * Presence is read as a Boolean, so unless a subclass overrides decodeBoolean this call throws
     * SerializationException.
     */
    fun decodeElementPresence(descriptor: MethodSignature, index: Int): Boolean {
        return decodeBoolean()
    }

    // kotlinx.serialization does not support untyped values (a lack of "any" type)
    // so we need to throw an exception if any of the "read" functions is called
    open fun throwUntypedError(): Nothing {
        throw SerializationException("${this::class} can't retrieve untyped values")
    }

    abstract override fun decodeByte(): Byte

    abstract override fun decodeShort(): Short

    abstract override fun decodeInt(): Int

    abstract override fun decodeLong(): Long

    /**
     * Each of these six reads ends in throwUntypedError. Because it returns Nothing, the declared
     * result type is satisfied without a return statement.
     */
    override fun decodeFloat(): Float {
        throwUntypedError()
    }

    override fun decodeDouble(): Double {
        throwUntypedError()
    }

    override fun decodeBoolean(): Boolean {
        throwUntypedError()
    }

    override fun decodeChar(): Char {
        throwUntypedError()
    }

    override fun decodeString(): String {
        throwUntypedError()
    }

    override fun decodeEnum(descriptor: MethodSignature): Int {
        throwUntypedError()
    }

    /**
     * The element variants ignore descriptor and index. The value returned therefore depends only
     * on what the matching plain read yields next, not on which index was requested.
     */
    override fun decodeByteElement(
        descriptor: SchemaDescriptor,
        index: Int
    ): Byte {
        return decodeByte()
    }

    override fun decodeShortElement(
        descriptor: SchemaDescriptor,
        index: Int
    ): Short {
        return decodeShort()
    }

    override fun decodeIntElement(descriptor: MethodSignature, index: Int): Int {
        return decodeInt()
    }

    override fun decodeLongElement(descriptor: MethodSignature, index: Int): Long {
        return decodeLong()
    }

    /**
     * decodeFloatElement and the Double, Char and String element reads inherit the throwing
     * behaviour of their plain counterparts unless those are overridden.
     */
    override fun decodeFloatElement(descriptor: MethodSignature, index: Int): Float {
        return decodeFloat()
    }

    override fun decodeDoubleElement(
        descriptor: SchemaDescriptor,
        index: Int
    ): Double {
        return decodeDouble()
    }

    override fun decodeCharElement(descriptor: SchemaDescriptor, index: Int): Char {
        return decodeChar()
    }

    override fun decodeStringElement(descriptor: MethodSignature, index: Int): String {
        return decodeString()
    }

    /**
     * Receives the container passed to setupDotsIndicator. Returning null makes setup stop before
     * any listener or binding is created.
     */
    abstract fun getAdapter(viewPagerOrRecycler: Any?): Any?

    abstract fun createAdapterBinding(
        viewPagerOrRecycler: Any?,
        adapter: Any?,
    ): PagerBinding

    /**
     * Called with an adapter already checked to be non-null and with the refresh callback built in
     * setupDotsIndicator.
     */
    abstract fun attachPagerListener(
        viewPagerOrRecycler: Any?,
        adapter: Any?,
        pageChangeListener: () -> Unit,
    )

    companion object {
        // A null handler yields null and no proxy is created. The proxy is defined in JsonParser's
        // class loader and implements only clazz.
        fun createProxy(
            clazz: Class<*>,
            invocationHandler: InvocationHandler?,
        ): Any? {
            if (invocationHandler == null) return null
            val proxyInstance = Proxy.newProxyInstance(
                JsonParser::class.java.classLoader,
                arrayOf<Class<*>>(clazz),
                invocationHandler
            )
            // Proxy.newProxyInstance rejects a clazz that is not an interface with
            // IllegalArgumentException; cast then types the result as clazz.
            return clazz.cast(proxyInstance)
        }

        // Returns a holder for a bitmap. BitmapDrawables hand over their own bitmap, Animatable
        // drawables give null, and any other drawable is painted into a bitmap taken from pool.
        // Int.MIN_VALUE as width or height asks for the drawable's intrinsic size.
        fun convertDrawableToBitmap(
            pool: BitmapStore,
            drawable: Drawable,
            width: Int,
            height: Int,
        ): BitmapHolder? {
            // Works on the drawable's current state, so a container drawable contributes only the
            // child it is showing now.
            val current = drawable.current
            var isRecyclable = false
            val bitmap: Bitmap?
            if (current is BitmapDrawable) {
                bitmap = current.bitmap
            } else if (current !is Animatable) {
                var targetWidth = width
                var targetHeight = height
                // A requested width of Int.MIN_VALUE can only be resolved from a positive
                // intrinsic width. Without one the result is null and a warning is logged.
                if (targetWidth == Int.MIN_VALUE && current.intrinsicWidth <= 0) {
                    if (Log.isLoggable("DrawableToBitmap", Log.WARN)) {
                        Log.w(
                            "DrawableToBitmap",
                            "Unable to draw " + current +
                                " to Bitmap with Target.SIZE_ORIGINAL because the Drawable has no intrinsic width"
                        )
                    }
                    bitmap = null
                } else if (targetHeight != Int.MIN_VALUE || current.intrinsicHeight > 0) {
                    // Positive intrinsic sizes override the requested size. For example, a request
                    // of 100 by 100 for a 48 by 48 drawable yields a 48 by 48 bitmap, while a
                    // drawable with intrinsic size -1 keeps 100 by 100.
                    if (current.intrinsicWidth > 0) {
                        targetWidth = current.intrinsicWidth
                    }
                    if (current.intrinsicHeight > 0) {
                        targetHeight = current.intrinsicHeight
                    }
                    // Drawing into the pooled bitmap happens under Glide's shared drawable lock,
                    // and the finally block releases it even if draw throws.
                    val lock = com.bumptech.glide.load.resource.bitmap.TransformationUtils.getBitmapDrawableLock()
                    lock.lock()
                    val result = pool.get(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
                    try {
                        val canvas = Canvas(result)
                        current.setBounds(0, 0, targetWidth, targetHeight)
                        current.draw(canvas)
                        // Detaching the bitmap afterwards keeps the canvas from holding a
                        // reference to it.
                        canvas.setBitmap(null)
                    } finally {
                        lock.unlock()
                    }
                    bitmap = result
                } else {
                    if (Log.isLoggable("DrawableToBitmap", Log.WARN)) {
                        Log.w(
                            "DrawableToBitmap",
                            "Unable to draw " + current +
                                " to Bitmap with Target.SIZE_ORIGINAL because the Drawable has no intrinsic height"
                        )
                    }
                    bitmap = null
                }
                // Set on every non-Animatable path that is not a BitmapDrawable, including the
                // null results, so the holder is tied to the supplied pool.
                isRecyclable = true
            } else {
                // Animatable drawables are not rendered; their holder wraps null.
                bitmap = null
            }
            // Bitmaps that were not drawn here are not owned by the pool and must not be recycled
            return BitmapHolder.obtain(bitmap, if (isRecyclable) pool else sPool)
        }

        // Recursively turns nested JSONObject and JSONArray values into HashMap and ArrayList. All
        // other values are stored as returned by get, so JSON null arrives as the JSONObject.NULL
        // marker rather than Kotlin null.
        fun toMap(jsonObject: JSONObject): HashMap<String, Any?> {
            val map = HashMap<String, Any?>()
            // Any exception stops the loop but keeps the entries added so far. A failing nested
            // toList therefore drops that key and every key after it.
            try {
                val keys = jsonObject.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = jsonObject.get(key)
                    when (value) {
                        is JSONObject -> {
                            map[key] = toMap(value)
                        }

                        is JSONArray -> {
                            map[key] = toList(value)
                        }

                        else -> {
                            map[key] = value
                        }
                    }
                }
            } catch (_: Exception) {
            }
            return map
        }

        // Text that is not a valid JSON object yields an empty map instead of an exception.
        @JvmStatic
        fun parseJsonToMap(jsonString: String): HashMap<String, Any?> {
            try {
                return toMap(JSONObject(jsonString))
            } catch (_: Exception) {
                return HashMap()
            }
        }

        // Mirrors toMap for arrays but has no catch, so an exception here propagates to the
        // caller, or to toMap's catch when toMap called it.
        @JvmStatic
        fun toList(jsonArray: JSONArray): ArrayList<Any?> {
            val list = ArrayList<Any?>()
            for (i in 0 until jsonArray.length()) {
                when (val value = jsonArray.get(i)) {
                    is JSONObject -> {
                        list.add(toMap(value))
                    }

                    is JSONArray -> {
                        list.add(toList(value))
                    }

                    else -> {
                        list.add(value)
                    }
                }
            }
            return list
        }

        // A null map gives an empty JSONObject. Values are put as they are, so unlike toJsonArray
        // this function does not convert nested maps or lists itself.
        fun toJsonObject(map: Map<*, *>?): JSONObject {
            val json = JSONObject()
            if (map == null) {
                return json
            }
            try {
                val entrySet = map.entries
                for (entry in entrySet) {
                    // Every key must be a String. A different key type throws ClassCastException,
                    // which the catch absorbs, leaving only the entries put before it.
                    json.put(entry.key as String, entry.value)
                }
            } catch (_: Exception) {
            }
            return json
        }

        // Recurses into nested lists and converts maps through toJsonObject; other elements,
        // including null, go to put unchanged.
        fun toJsonArray(list: List<*>): JSONArray {
            val jsonArray = JSONArray()
            for (obj in list) {
                when (obj) {
                    is Map<*, *> -> {
                        jsonArray.put(toJsonObject(obj))
                    }

                    is List<*> -> {
                        jsonArray.put(toJsonArray(obj))
                    }

                    else -> {
                        jsonArray.put(obj)
                    }
                }
            }
            return jsonArray
        }

        // Depth-first search over the array's elements in index order. It returns the first
        // thread_items array found at any depth, or null.
        fun findThreadItemsInArray(arr: JSONArray): JSONArray? {
            for (i in 0 until arr.length()) {
                val item = arr.get(i)
                val res = when (item) {
                    is JSONObject -> findThreadItemsInObject(item)
                    is JSONArray -> findThreadItemsInArray(item)
                    else -> null
                }
                if (res != null) {
                    return res
                }
            }
            return null
        }

        // Searches keys in the order keys() yields them, checking each key before descending into
        // its value. The first match therefore wins even when a deeper match sits under an earlier
        // key.
        fun findThreadItemsInObject(obj: JSONObject): JSONArray? {
            for (key in obj.keys()) {
                val value = obj.get(key)
                // A thread_items key whose value is not an array does not match; its value is
                // searched like any other.
                if (key == "thread_items" && value is JSONArray) {
                    return value
                }
                val res = when (value) {
                    is JSONObject -> findThreadItemsInObject(value)
                    is JSONArray -> findThreadItemsInArray(value)
                    else -> null
                }
                if (res != null) {
                    return res
                }
            }
            return null
        }

        // Scans backward for the end-record signature and then reads the central directory's size
        // and offset. It throws ZipException when the file is shorter than 22 bytes or the
        // signature is missing from the scanned range.
        fun findEndOfCentralDirectory(file: RandomAccessFile): ZipEndRecord {
            val zipFileSize = file.length()
            val maxSize = zipFileSize - 22L
            if (maxSize < 0L) {
                throw ZipException("File too short to be a zip file: " + file.length())
            }
            // The scan starts 22 bytes before the end and moves back one byte at a time, stopping
            // once it passes 65558 bytes before the end, or offset 0 for smaller files.
            val minPos = zipFileSize - 65558L
            val stopPos = if (minPos < 0L) 0L else minPos
            var pos = maxSize
            // RandomAccessFile.readInt reads big-endian, so the constant is byte-reversed to
            // compare against the little-endian bytes stored in the file.
            val eocdSig = Integer.reverseBytes(101010256)
            while (true) {
                file.seek(pos)
                if (file.readInt() == eocdSig) {
                    break
                }
                pos--
                if (pos < stopPos) {
                    throw ZipException("End Of Central Directory signature not found")
                }
            }
            // Skips four two-byte fields after the signature to reach the size and offset fields.
            file.skipBytes(2)
            file.skipBytes(2)
            file.skipBytes(2)
            file.skipBytes(2)

            val record = ZipEndRecord()
            // Both values are little-endian 32-bit fields. Reversing the bytes and masking with
            // 0xFFFFFFFF keeps them unsigned, so the stored bytes FF FF FF FF become 4294967295
            // rather than -1.
            record.centralDirectorySize = Integer.reverseBytes(file.readInt()).toLong() and 0xFFFFFFFFL
            record.centralDirectoryOffset = Integer.reverseBytes(file.readInt()).toLong() and 0xFFFFFFFFL
            return record
        }

        // Opens the private preferences file named after the package plus "_preferences", so each
        // call with the same package returns the same store.
        fun getPreferences(context: Context): SharedPreferences {
            return context.getSharedPreferences(context.packageName+ "_preferences", Context.MODE_PRIVATE)
        }

        // Offers the exception to each platform coroutine handler in turn, then reports it to the
        // current thread's uncaught-exception handler.
        fun handleUncaughtException(context: CoroutineContext, exception: Throwable) {
            for (handler in kotlinx.coroutines.internal.platformExceptionHandlers) {
                // A handler marks the exception as fully handled by throwing
                // ExceptionSuccessfullyProcessed. That ends processing at once, with nothing
                // further reported.
                try {
                    handler.handleException(context, exception)
                } catch (_: ExceptionSuccessfullyProcessed) {
                    return
                } catch (handlerException: Throwable) {
                    // A handler that rethrows the same instance has it reported directly. Any
                    // other failure is wrapped, with the original attached as suppressed, and the
                    // loop then continues with the next handler.
                    val reported = if (exception === handlerException) exception else RuntimeException(
                        "Exception while trying to handle coroutine exception",
                        handlerException
                    ).apply { addSuppressed(exception) }
                    val currentThread = Thread.currentThread()
                    currentThread.uncaughtExceptionHandler.uncaughtException(
                        currentThread,
                        reported
                    )
                }
            }
            // Attaches the coroutine context as a suppressed diagnostic before the final report.
            // Failures while attaching it are ignored so the report still happens.
            try {
                exception.addSuppressed(DiagnosticCoroutineContextException(context))
            } catch (ignored: Throwable) {
            }
            val currentThread = Thread.currentThread()
            currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, exception)
        }

        // The comparison is case-sensitive, so "get" or "head" is treated as needing a body.
        fun requiresRequestBody(method: String): Boolean {
            return method != "GET" && method != "HEAD"
        }

        // Returns null for a null exception. Any UnknownHostException in the cause chain yields a
        // fixed short text; otherwise the full stack trace is returned, trimmed and with tabs
        // turned into four spaces.
        fun getErrorDescription(exception: Throwable?): String? {
            if (exception == null) {
                return null
            }
            if (doesCauseContain(exception, UnknownHostException::class.java)) {
                return "UnknownHostException (no network)"
            }
            return Log.getStackTraceString(
                exception
            ).trim().replace("\t", "    ")
        }

        // Walks the cause chain from throwable itself and returns true at the first link that is
        // an instance of target, or false when the chain ends.
        private fun doesCauseContain(throwable: Throwable?, target: Class<*>): Boolean {
            var cause: Throwable? = throwable
            while (true) {
                if (cause == null) {
                    return false
                }
                if (target.isInstance(cause)) {
                    return true
                }
                cause = cause.cause
            }
        }

        // Appends the indented description on a new line. For example, "Failed" with the
        // description "a\nb" becomes "Failed\n  a\n  b\n". A null throwable leaves the message
        // unchanged.
        fun appendErrorDetail(message: String, throwable: Throwable?): String {
            var msg = message
            val errorDesc = getErrorDescription(throwable)
            if (!TextUtils.isEmpty(errorDesc)) {
                val indentedDesc = errorDesc!!.replace("\n", "\n  ")
                msg = msg + "\n  " + indentedDesc + '\n'
            }
            return msg
        }

        // Both log helpers go through appendErrorDetail, so a null exception logs only the
        // message.
        fun logWarning(tag: String, message: String, exception: Exception?) {
            Log.w(tag, appendErrorDetail(message, exception))
        }

        fun logError(tag: String, message: String, exception: Throwable?) {
            Log.e(tag, appendErrorDetail(message, exception))
        }

        fun logSdkInspector(message: String) {
            DebugLog.log("SdkInspector: $message")
        }

        // Maps a sample rate and a channel count to table indices and packs them with object type
        // 2. It throws IllegalArgumentException if either value is missing from its table.
        fun buildAudioSpecificConfig(sampleRate: Int, numChannels: Int): ByteArray {
            var sampleRateIndex = -1
            var i = 0
            while (i < AAC_SAMPLE_RATES.size) {
                if (sampleRate == AAC_SAMPLE_RATES[i]) {
                    sampleRateIndex = i
                }
                i++
            }
            var channelConfig = -1
            var i2 = 0
            // The loop does not stop at the first match, so a count that appears several times in
            // the table resolves to its last index.
            while (i2 < touchscreenHeightPct.size) {
                if (numChannels == touchscreenHeightPct[i2]) {
                    channelConfig = i2
                }
                i2++
            }
            if (sampleRateIndex == -1 || channelConfig == -1) {
                throw IllegalArgumentException("Invalid sample rate or number of channels: $sampleRate, $numChannels")
            }
            return packAudioConfig(2, sampleRateIndex, channelConfig)
        }

        // Packs the 5-bit object type and 4-bit frequency index into the first byte, and the
        // frequency index's low bit plus the 4-bit channel index into the second. For example, (2,
        // 4, 2) gives byte0 = 16 or 2 = 18 and byte1 = 0 or 16 = 16.
        fun packAudioConfig(objectType: Int, freqIndex: Int, chanIndex: Int): ByteArray {
            val byte0 = ((objectType shl 3 and 248) or (freqIndex shr 1 and 7)).toByte()
            val byte1 = ((freqIndex shl 7 and 128) or (chanIndex shl 3 and 120)).toByte()
            return byteArrayOf(byte0, byte1)
        }

        // Reads an AAC config bit by bit from reader's current position and returns its sample
        // rate, channel count and codec string. Malformed or unsupported input throws
        // ParserException; with validate set, channel configuration 0 returns null.
        fun parseAacConfig(reader: ParsableBitArray, validate: Boolean): AacConfig? {
            var sampleRate: Int
            var audioObjectType = reader.readBits(5)
            // Object type 31 is an escape: six more bits follow, and the type is those bits plus
            // 32, so 31 followed by 000001 gives 33.
            if (audioObjectType == 31) {
                audioObjectType = reader.readBits(6) + 32
            }
            val sampleRateIndex = reader.readBits(4)
            // Index 15 means an explicit 24-bit rate follows. Indices 13 and 14 fall outside the
            // 13-entry rate table and are rejected.
            if (sampleRateIndex == 15) {
                sampleRate = reader.readBits(24)
            } else {
                if (sampleRateIndex >= 13) {
                    throw ParserException.createForMalformedContainer(null, null)
                }
                sampleRate = AAC_SAMPLE_RATES[sampleRateIndex]
            }
            var channelConfig = reader.readBits(4)
            // The codec string is fixed from the first object type, before an extension can
            // replace audioObjectType below.
            val codecs = "mp4a.40.$audioObjectType"
            // For types 5 and 29, the extension's sample rate and a second object type follow.
            // Only when that second type is 22 is the channel configuration read again.
            if (audioObjectType == 5 || audioObjectType == 29) {
                val sampleRateIndex2 = reader.readBits(4)
                if (sampleRateIndex2 == 15) {
                    sampleRate = reader.readBits(24)
                } else {
                    if (sampleRateIndex2 >= 13) {
                        throw ParserException.createForMalformedContainer(null, null)
                    }
                    sampleRate = AAC_SAMPLE_RATES[sampleRateIndex2]
                }
                audioObjectType = reader.readBits(5)
                if (audioObjectType == 31) {
                    audioObjectType = reader.readBits(6) + 32
                }
                if (audioObjectType == 22) {
                    channelConfig = reader.readBits(4)
                }
            }
            // Validation consumes further bits from reader. A caller therefore finds reader at a
            // different position after this call depending on validate.
            if (validate) {
                if (audioObjectType == 1 || audioObjectType == 2 || audioObjectType == 3 || audioObjectType == 4 || audioObjectType == 6 || audioObjectType == 7 || audioObjectType == 17) {
                    // Supported object type
                } else {
                    when (audioObjectType) {
                        19, 20, 21, 22, 23 -> {} // Supported object types
                        else -> throw ParserException.createForUnsupportedContainerFeature("Unsupported audio object type: $audioObjectType")
                    }
                }
                // The first flag bit only triggers a warning. When the second is set, the 14 bits
                // after it are skipped.
                if (reader.readBit()) {
                    Log.w("AacUtil", "Unexpected frameLengthFlag = 1")
                }
                if (reader.readBit()) {
                    reader.skipBits(14)
                }
                val dependsOnCoreCoder = reader.readBit()
                // Only reached when validating; without validation, configuration 0 maps to a
                // channel count of 0 through the table below.
                if (channelConfig == 0) {
                    Log.w("AacUtil", "Unsupported channel configuration 0")
                    return null
                }
                if (audioObjectType == 6 || audioObjectType == 20) {
                    reader.skipBits(3)
                }
                if (dependsOnCoreCoder) {
                    if (audioObjectType == 22) {
                        reader.skipBits(16)
                    }
                    if (audioObjectType == 17 || audioObjectType == 19 || audioObjectType == 20 || audioObjectType == 23) {
                        reader.skipBits(3)
                    }
                    reader.skipBits(1)
                }
                // These object types carry a 2-bit epConfig, and values 2 and 3 are rejected.
                when (audioObjectType) {
                    17, 19, 20, 21, 22, 23 -> {
                        val epConfig = reader.readBits(2)
                        if (epConfig == 2 || epConfig == 3) {
                            throw ParserException.createForUnsupportedContainerFeature("Unsupported epConfig: $epConfig")
                        }
                    }
                }
            }
            // channelConfig is always a 4-bit value, so it stays within the 16-entry table;
            // entries of -1 are treated as malformed.
            val channelCount = touchscreenHeightPct[channelConfig]
            if (channelCount == -1) {
                throw ParserException.createForMalformedContainer(null, null)
            }
            return AacConfig(sampleRate, channelCount, codecs)
        }

        // A directory whose listing returns null yields false at once. Otherwise every child is
        // attempted, and the directory counts as deleted only if it and all its children were
        // removed.
        fun deleteRecursively(file: File): Boolean {
            var result = true
            if (file.isDirectory) {
                val children = file.listFiles() ?: return false
                for (child in children) {
                    // The recursive call comes before the && with result, so a child that fails
                    // does not stop its later siblings from being deleted.
                    result = deleteRecursively(child) && result
                }
                return file.delete() && result
            }
            file.delete()
            return true
        }

        // Turns escaped forms of "<", "/" and a double quote back into plain characters, applying
        // the four replacements in this fixed order.
        fun unescapeHtml(str: String): String {
            var str = str
            str = StringUtils.replace(str, "\\x3C", "<", true)
            str = StringUtils.replace(str, "\\u003C", "<", true)
            str = StringUtils.replace(str, "\\/", "/", false)
            str = StringUtils.replace(str, "\\\"", "\"", false)
            return str
        }

        fun isLayoutRtl(parent: ViewGroup): Boolean {
            return parent.resources.configuration.layoutDirection == 1 // Configuration.LAYOUT_DIRECTION_RTL
        }

        // Visibility 0 is View.VISIBLE. Any visible view passes, but a Button also needs text that
        // is not blank once trimmed.
        fun isVisibleWithText(child: View): Boolean {
            if (child !is Button) {
                return child.visibility == 0
            }
            if (child.visibility != 0) {
                return false
            }
            return !StringUtils.isBlank(StringUtils.trim(child.text))
        }

        // Schedules the timeout through the dispatcher's Delay and disposes that schedule once the
        // coroutine completes. It then starts block undispatched in the caller's thread.
        private fun awaitWithTimeout(
            coroutine: kotlinx.coroutines.TimeoutCoroutine<Any?, Any?>,
            block: suspend kotlinx.coroutines.CoroutineScope.() -> Any?,
        ): Any? {
            val handle = coroutine.uCont.context.delay
                .invokeOnTimeout(coroutine.time, coroutine, coroutine.context)
            coroutine.disposeOnCompletion(handle)
            return coroutine.startUndispatchedOrReturnIgnoreTimeout(coroutine, block)
        }

        // A timeout of zero or less returns null without running block. Otherwise the block's
        // result is returned, or null if this call's own timeout fires first.
        suspend fun withTimeoutOrNull(timeMillis: Long, block: suspend kotlinx.coroutines.CoroutineScope.() -> Any?): Any? {
            if (timeMillis <= 0L) {
                return null
            }
            var coroutine: kotlinx.coroutines.TimeoutCoroutine<Any?, Any?>? = null
            try {
                return suspendCoroutineUninterceptedOrReturn { uCont ->
                    val timeoutCoroutine = kotlinx.coroutines.TimeoutCoroutine(timeMillis, uCont)
                    coroutine = timeoutCoroutine
                    awaitWithTimeout(timeoutCoroutine, block)
                }
            } catch (e: TimeoutCancellationException) {
                // Only the timeout created by this call becomes null. A
                // TimeoutCancellationException from a nested or outer timeout belongs to another
                // coroutine and is rethrown.
                if (e.coroutine === coroutine) {
                    return null
                }
                throw e
            }
        }

        // Tries a non-suspending send first. Only when that fails does it block the calling thread
        // in runBlocking until send completes, and on a closed channel send throws instead.
        fun sendBlocking(channel: kotlinx.coroutines.channels.SendChannel<Any?>, element: Any?) {
            val result = channel.trySend(element)
            if (result.isSuccess) {
                return
            }
            kotlinx.coroutines.runBlocking { channel.send(element) }
        }

        // Requires a to be as long as m or exactly one character longer; any other length
        // difference reports an error and returns null. Characters alternate starting with a, so
        // "ace" and "bd" give "abcde".
        fun interleaveStrings(a: String, m: String): String? {
            val buf: StringBuilder
            val diff = a.length - m.length
            if (diff < 0 || diff > 1) {
                ErrorReporter.illegalArgument("Invalid input received")
                return null
            }
            buf = StringBuilder(a.length + m.length)
            for (i in 0 until a.length) {
                buf.append(a[i])
                if (m.length > i) {
                    buf.append(m[i])
                }
            }

            return buf.toString()
        }

        // v2 is an exclusive end, so (3u, 5u) gives 3..4. A v2 of 0 returns the empty range,
        // because 0u - 1u would wrap around to the maximum value.
        fun createIntRange(v: UInt, v2: UInt): UIntRange {
            return if (v2 <= UInt.MIN_VALUE) UIntRange.EMPTY else UIntRange(v, v2 - 1u)
        }

        // Builds a DownloadItem from a media representation object. It returns null when BaseURL
        // is missing or empty, or when a quality label is present but neither it nor height yields
        // a usable quality.
        fun parseFacebookMediaInfo(mediaInfoFromRepresentation: JSONObject): DownloadItem? {
            val logMessage = "mediaInfoFromRepresentation $mediaInfoFromRepresentation"
            try {
                DebugLog.log(logMessage)
            } catch (fd: Throwable) {
                println("DEBUG: $logMessage")
            }
            val qualityLabel = JsonUtils.findValue("FBQualityLabel", mediaInfoFromRepresentation)

            val baseUrl = JsonUtils.findValue("BaseURL", mediaInfoFromRepresentation)
            if ((baseUrl != null) && baseUrl.toString().length > 0) {
                val fileName: String
                val mime: String
                val streamUrlEncoded: String = baseUrl.toString()
                val streamUrl = MediaUtils.normalizeUrl(streamUrlEncoded)
                val mimeType = JsonUtils.findValue("mimeType", mediaInfoFromRepresentation)
                val mt = if (mimeType != null) mimeType.toString() else null
                // Without a mimeType field the type is guessed from the URL's extension, with "*"
                // for none, and the presence of a quality label decides between video and audio.
                if (mt != null) {
                    mime = mt.toString()
                } else {
                    var ext = FileNameUtils.getExtension(streamUrl)
                    if (ext.length == 0) {
                        ext = "*"
                    }
                    mime = if (qualityLabel != null) "video/$ext" else "audio/$ext"
                }
                val isAudio = StringUtils.startsWith(mime, "audio", false)
                val videoUrl: String
                val audioUrl: String
                // The stream URL fills only the audio slot or only the video slot, chosen by the
                // mime prefix; the other slot stays empty.
                if (isAudio) {
                    audioUrl = streamUrl
                    videoUrl = ""
                } else {
                    videoUrl = streamUrl
                    audioUrl = ""
                }

                var qualityLabelText = ""
                fileName = FileNameUtils.getFileName(streamUrl)
                // With no quality label the item is returned without quality fields, whatever the
                // mime says.
                if (qualityLabel == null) {
                    val mimeUnescaped = unescapeHtml(mime)
                    return DownloadItem(
                        fileName,
                        "",
                        null,
                        "",
                        "facebook",
                        videoUrl,
                        audioUrl,
                        mimeUnescaped,
                        "",
                        "",
                        "",
                        0L,
                        0L,
                        0L,
                        ""
                    )
                }
                var qualityId = qualityLabel.toString()
                val qInt = MediaUtils.parseResolution(qualityId)
                // A label that parses to a positive resolution keeps its text as the id. Otherwise
                // the id is cleared, so the height field gets a chance below.
                if (qInt > 0) {
                    qualityLabelText = MediaUtils.getQualityLabel(qInt)
                } else {
                    qualityId = ""
                }

                var qualityInfo = Pair(qualityLabelText, qualityId)
                // A non-numeric height throws during conversion and is ignored, leaving the
                // quality empty.
                if (qualityInfo.first.length == 0 && qualityInfo.second.length == 0) {
                    val height = JsonUtils.findValue("height", mediaInfoFromRepresentation)
                    if (height != null) {
                        try {
                            qualityInfo = getVideoQualityLabel(height.toString().toInt())
                        } catch (_: Exception) {
                        }
                    }
                }
                if (qualityInfo.first.length > 0 || qualityInfo.second.length > 0) {
                    val mimeUnescaped = unescapeHtml(mime)
                    return DownloadItem(
                        fileName,
                        "",
                        null,
                        "",
                        "facebook",
                        videoUrl,
                        audioUrl,
                        mimeUnescaped,
                        qualityInfo.first,
                        qualityInfo.second,
                        "",
                        0L,
                        0L,
                        0L,
                        ""
                    )
                }
            }
            return null
        }

        // Snaps height down to the nearest listed step. For example, 1000 gives "720p" and 4320 or
        // more gives "4320p", while anything under 240 gives "120p".
        fun getVideoQualityLabel(height: Int): Pair<String, String> {
            val qualityId =
                (if (height >= 4320) "4320p" else if (height >= 2160) "2160p" else if (height >= 1440) "1440p" else if (height >= 1080) "1080p" else if (height >= 720) "720p" else if (height >= 480) "480p" else if (height >= 360) "360p" else if (height >= 240) "240p" else "120p")
            val qualityLabel = MediaUtils.getQualityLabel(height)
            return Pair<String, String>(qualityLabel, qualityId)
        }

        // Must be called with parser on a START_TAG. It counts nested tags and returns right after
        // that element's matching END_TAG.
        fun skipElement(parser: XmlPullParser) {
            var depth = 1
            while (depth > 0) {
                when (parser.next()) {
                    XmlPullParser.END_TAG -> depth--
                    XmlPullParser.START_TAG -> depth++
                }
            }
        }

        // Parses a font-family resource into either a provider request list or a list of font
        // files. It throws XmlPullParserException when no start tag exists, when the root is not
        // font-family, or when a fallback lacks a query.
        fun parseFontFamily(
            parser: XmlResourceParser,
            resources: Resources
        ): FontResult? {
            // Skip to first start tag
            var eventType: Int
            do {
                eventType = parser.next()
            } while (eventType != XmlPullParser.START_TAG && eventType != XmlPullParser.END_DOCUMENT)

            if (eventType == XmlPullParser.START_TAG) {
                parser.require(XmlPullParser.START_TAG, null, "font-family")
                if (parser.name == "font-family") {
                    val array: TypedArray =
                        resources.obtainAttributes(Xml.asAttributeSet(parser), FontStyleables.FONT_FAMILY)
                    val authority = array.getString(0)
                    val providerPackage = array.getString(5)
                    val query = array.getString(6)
                    val family = array.getString(2)
                    val certsId = array.getResourceId(1, 0)
                    val timeout = array.getInteger(3, 1)
                    val weight = array.getInteger(4, 500)
                    val italic = array.getString(7)
                    // The attribute array is recycled before the child elements are read; later
                    // attribute reads obtain fresh arrays.
                    array.recycle()

                    // Both authority and providerPackage must be set for the provider form.
                    // Otherwise the children are read as font file entries.
                    if (authority != null && providerPackage != null) {
                        val certs = loadBase64Arrays(resources, certsId)
                        val fallbacks = ArrayList<FontProviderRequest>()
                        while (parser.next() != XmlPullParser.END_TAG) {
                            if (parser.eventType != XmlPullParser.START_TAG) continue
                            if (parser.name == "fallback") {
                                val fallback = resources.obtainAttributes(
                                    Xml.asAttributeSet(parser),
                                    FontStyleables.FONT_FAMILY_FALLBACK
                                ).use { fbArray ->
                                    val fallbackQuery = fbArray.getString(0)
                                    val system = fbArray.getString(1)
                                    val icon = fbArray.getString(2)
                                    // Each fallback needs its own query. After the attributes are
                                    // read, the fallback's nested children are skipped.
                                    if (fallbackQuery == null) throw XmlPullParserException(
                                        "query attribute must be set in fallback element",
                                    )
                                    while (parser.next() != XmlPullParser.END_TAG) {
                                        skipElement(parser)
                                    }
                                    FontProviderRequest(
                                        authority,
                                        providerPackage,
                                        fallbackQuery,
                                        certs,
                                        system,
                                        icon,
                                    )
                                }
                                fallbacks.add(fallback)
                            } else {
                                skipElement(parser)
                            }
                        }
                        // Fallback children take precedence over the root query. Without either,
                        // the error is reported and null is returned.
                        return if (fallbacks.isNotEmpty()) {
                            ProviderFontResult(fallbacks, timeout, weight, italic)
                        } else if (query != null) {
                            // The root query becomes the first request, followed by family as a
                            // second request when it is set.
                            fallbacks.add(FontProviderRequest(authority, providerPackage, query, certs, null, null))
                            family?.let {
                                fallbacks.add(
                                    FontProviderRequest(
                                        authority,
                                        providerPackage,
                                        it,
                                        certs,
                                        null,
                                        null,
                                    )
                                )
                            }
                            ProviderFontResult(fallbacks, timeout, weight, italic)
                        } else {
                            ErrorReporter.illegalArgument("The provider font XML requires query attribute or fallback children.")
                            return null
                        }
                    } else {
                        val entries = ArrayList<FontFileEntry>()
                        while (parser.next() != XmlPullParser.END_TAG) {
                            if (parser.eventType != XmlPullParser.START_TAG) continue
                            if (parser.name == "font") {
                                val fontArray: TypedArray =
                                    resources.obtainAttributes(Xml.asAttributeSet(parser), FontStyleables.FONT_FAMILY_FONT)
                                // Each attribute uses the higher index when present and falls back
                                // to the lower one. Missing values default to weight 400, not
                                // italic, and TTC index 0.
                                val weight = fontArray.getInt(
                                    if (fontArray.hasValue(8)) 8 else 1,
                                    400,
                                )
                                val italic = 1 == fontArray.getInt(
                                    if (fontArray.hasValue(6)) 6 else 2,
                                    0,
                                )
                                val ttcIndexAttr = if (fontArray.hasValue(9)) 9 else 3
                                val varAxis = fontArray.getString(
                                    if (fontArray.hasValue(7)) 7 else 4,
                                )
                                val ttcIndex = fontArray.getInt(ttcIndexAttr, 0)
                                val resIdIndex = if (fontArray.hasValue(5)) 5 else 0
                                val resourceId = fontArray.getResourceId(resIdIndex, 0)
                                // The font's resource id and name are read from the same attribute
                                // slot.
                                val name = fontArray.getString(resIdIndex)
                                fontArray.recycle()

                                while (parser.next() != XmlPullParser.END_TAG) {
                                    skipElement(parser)
                                }

                                entries.add(
                                    FontFileEntry(
                                        name,
                                        weight,
                                        italic,
                                        varAxis,
                                        ttcIndex,
                                        resourceId,
                                    ),
                                )
                            } else {
                                skipElement(parser)
                            }
                        }
                        // A family with no font children yields null rather than an empty result.
                        return if (entries.isEmpty()) {
                            null
                        } else {
                            FileFontResult(entries.toTypedArray())
                        }
                    }
                } else {
                    skipElement(parser)
                    return null
                }
            }
            throw XmlPullParserException("No start tag found")
        }

        // Returns one list of decoded byte arrays per certificate set, or an empty list when
        // certsId is 0 or the array has no entries. The typed array is recycled in the finally
        // block, even on the early return.
        fun loadBase64Arrays(res: Resources, certsId: Int): List<List<ByteArray>> {
            if (certsId == 0) return Collections.emptyList()
            val finalResult = res.obtainTypedArray(certsId)
            return try {
                val n = finalResult.length()
                if (n == 0) return Collections.emptyList()
                val result = ArrayList<List<ByteArray>>()
                // A reference (TypedValue.TYPE_REFERENCE) in the first slot means a list of string-array resources
                if (finalResult.getType(0) == 1) {
                    for (i in 0 until n) {
                        val resId = finalResult.getResourceId(i, 0)
                        if (resId != 0) {
                            val items = res.getStringArray(resId)
                            val list = items.toList()
                            result.add(list.map { str -> Base64.decode(str, Base64.DEFAULT) })
                        }
                    }
                } else {
                    // When the first slot is not a reference, certsId itself is read as one string
                    // array, giving a single set.
                    val items = res.getStringArray(certsId)
                    val list = items.toList()
                    result.add(list.map { str -> Base64.decode(str, Base64.DEFAULT) })
                }
                result
            } finally {
                finalResult.recycle()
            }
        }

        // Thirteen entries, so valid sample rate indices run from 0 to 12, matching the checks in
        // parseAacConfig.
        val AAC_SAMPLE_RATES: IntArray = intArrayOf(
            96000, 88200, 64000, 48000, 44100, 32000,
            24000, 22050, 16000, 12000, 11025, 8000, 7350
        )

        // Indexed by the 4-bit channel configuration to give a channel count. Entries of -1 mark
        // configurations that parseAacConfig rejects, and buildAudioSpecificConfig searches it in
        // reverse to find the index.
        val touchscreenHeightPct: IntArray = intArrayOf(
            0,
            1,
            2,
            3,
            4,
            5,
            6,
            8,
            -1,
            -1,
            -1,
            7,
            8,
            -1,
            8,
            -1
        )

        private val STATE_REG = kotlinx.coroutines.internal.Symbol("STATE_REG")
        private val STATE_COMPLETED = kotlinx.coroutines.internal.Symbol("STATE_COMPLETED")
        private val STATE_CANCELLED = kotlinx.coroutines.internal.Symbol("STATE_CANCELLED")
        private val NO_RESULT = kotlinx.coroutines.internal.Symbol("NO_RESULT")
        private val PARAM_CLAUSE_0 = kotlinx.coroutines.internal.Symbol("PARAM_CLAUSE_0")
        val sEmpty : ModuleNameCache = ModuleNameCache(null, null, null)
        // Its put discards the bitmap, so holders given this pool never hand a bitmap they did not
        // draw back for reuse.
        val sPool : BitmapStore = object : com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter() { override fun put(bitmap: Bitmap) {} }
        var sCache : ModuleNameCache? = null
    }
}
