/*
 * Downloads one part of a file on a shared pool, writing either to a local file, which can be
 * appended to, or through a content resolver opened in "wt" (truncating) mode. Each download()
 * makes a fresh Run and stores it in job; pause() and cancel() flag that Run, so the read loop
 * stops and no final status is written. The state fields are volatile because the pool thread
 * writes them.
 */
package unnamed

import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * One file of a download, fetched over HTTP into [uri]. A paused part resumes with a Range
 * request from the bytes already in a local file. With [wifiOnly] set, the part fails with
 * "network_policy_exception" while the network is cellular. [callback] hears every state change and,
 * at most every half second, the bytes arriving.
 */
class MediaSegment(
    val url: String,
    val uri: Uri,
    private val wifiOnly: Boolean,
    private val callback: Runnable,
    private val headers: Map<String, String>,
) {
    /** One run of [request]; pause or cancel marks it cancelled and the run stops. */
    class Run {
        @Volatile
        var cancelled = false
    }

    /** The run in progress, if any. */
    class SegmentJob {
        @Volatile
        var run: Run? = null

        fun current(): Run? = run
    }

    /** The shared queue that runs the parts' requests. */
    object SegmentQueue {
        /**
         * At most three part downloads run at once; further requests wait in the pool's queue.
         */
        private val pool = Executors.newFixedThreadPool(3)

        fun enqueue(request: Runnable) {
            pool.execute(request)
        }
    }

    @Volatile
    var status = PartStatus.QUEUED
    @Volatile
    var error: String? = null
    val listener = SegmentQueue
    val job: SegmentJob? = SegmentJob()
    val request = Runnable { download() }

    @Volatile
    private var downloaded = 0L
    @Volatile
    private var total = 0L

    fun size(): Long = total

    fun totalBytes(): Long = total

    fun downloadedSize(): Long = downloaded

    fun pause() {
        job?.run?.cancelled = true
        if (status != PartStatus.COMPLETED) status = PartStatus.PAUSED
    }

    fun cancel() {
        job?.run?.cancelled = true
        // Unlike pause(), this also drops job.run at once; the running download still ends its own
        // loop after seeing the flag.
        job?.run = null
        if (status != PartStatus.COMPLETED) status = PartStatus.PAUSED
    }

    private fun download() {
        val run = Run()
        job?.run = run
        status = PartStatus.RUNNING
        error = null
        callback.run()
        try {
            val context = AppServiceLocator.appContext()
            if (wifiOnly && MediaDownloadManager.isWifiOnlyOnCellular(context)) throw IOException("network_policy_exception")
            // Only file: URIs get a File, and only a File can report bytes already on disk, so
            // content: URIs always restart from zero.
            val file = if ("file" == uri.scheme) File(uri.path!!) else null
            val existing = if (file != null && file.exists()) file.length() else 0L
            val conn = URL(url).openConnection() as HttpURLConnection
            conn.connectTimeout = 20000
            conn.readTimeout = 30000
            for ((key, value) in headers) {
                // A header named cookies, in any letter case, is sent as the standard Cookie
                // header.
                conn.setRequestProperty(if (key.equals("cookies", ignoreCase = true)) "Cookie" else key, value)
            }
            if (existing > 0) conn.setRequestProperty("Range", "bytes=$existing-")
            val code = conn.responseCode
            if (code !in 200..299) throw IOException("http_error_$code")
            // Appending needs a 206 answer, because a server replying 200 to a Range request sends
            // the whole body, so the file is rewritten from zero.
            val append = existing > 0 && code == HttpURLConnection.HTTP_PARTIAL
            val length = conn.contentLengthLong
            downloaded = if (append) existing else 0L
            // The total counts the whole file: 1000 bytes on disk plus a 206 of length 4000 gives
            // 5000; an unknown length (-1) gives 0 for now.
            total = if (length < 0) 0L else downloaded + length
            val out: OutputStream = if (file != null) {
                FileOutputStream(file, append)
            } else {
                context.contentResolver.openOutputStream(uri, "wt") ?: throw IOException("no_output_stream")
            }
            out.use { output ->
                conn.inputStream.use { input ->
                    val buffer = ByteArray(64 * 1024)
                    var reportedAt = System.currentTimeMillis()
                    while (!run.cancelled) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        downloaded += n
                        if (System.currentTimeMillis() - reportedAt >= 500) {
                            reportedAt = System.currentTimeMillis()
                            callback.run()
                        }
                    }
                }
            }
            conn.disconnect()
            // A cancelled run, whether it ends normally or by an exception, returns without a
            // final status or the last callback, leaving the PAUSED set by pause() or cancel().
            if (run.cancelled) return
            // With no Content-Length, the bytes actually read become the total.
            if (total <= 0L) total = downloaded
            status = PartStatus.COMPLETED
        } catch (t: Throwable) {
            if (run.cancelled) return
            error = t.message ?: t.toString()
            status = PartStatus.FAILED
        } finally {
            // Clears job.run only if no newer run has replaced this one.
            if (job?.run === run) job.run = null
        }
        callback.run()
    }
}
