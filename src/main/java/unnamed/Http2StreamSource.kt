/*
 * Exposes the data of one HTTP/2 stream as an okio Source. read waits on the stream's monitor
 * until bytes, end of stream or an error arrive. It takes bytes from readBuffer under the stream
 * lock and tracks read totals for stream window updates. After leaving the lock it returns the
 * bytes to the connection's flow-control window. close discards unread bytes, gives back their
 * window, wakes waiting readers and asks the stream to cancel if needed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")

package unnamed

import java.io.IOException
import java.io.InterruptedIOException
import okhttp3.internal.http2.Http2Stream
import okhttp3.internal.http2.StreamResetException
import okio.Buffer as BufferSink
import okio.Source
import okio.Timeout

class Http2StreamSource(
    val stream: Http2Stream,
    val maxByteCount: Long,
    var finished: Boolean
) : Source {
    val receiveBuffer = BufferSink()
    val readBuffer = BufferSink()
    var closed = false

    @Throws(IOException::class)
    override fun read(sink: BufferSink, byteCount: Long): Long {
        if (byteCount < 0) {
            error("byteCount < 0: $byteCount")
        }

        // These live outside the loop so the locked section's outcome can be acted on after the
        // lock is released.
        var errorException: IOException? = null
        var connectionWindowUpdate: Long = 0

        while (true) {
            // Set when the stream was woken up and the read has to be retried
            var tryAgain = false
            synchronized(stream) {
                // Entering and exiting on each pass keeps the read timeout in force while the
                // thread waits.
                stream.readTimeout.enter()

                try {
                    // A recorded error only takes effect once the buffer is empty, so buffered
                    // data is still returned first.
                    errorException = if (stream.errorCode != null) {
                        stream.errorException ?: StreamResetException(stream.errorCode!!)
                    } else {
                        null
                    }

                    if (closed) {
                        throw IOException("stream closed")
                    }

                    // A value of -1 marks that nothing was read, for the checks after the lock.
                    connectionWindowUpdate = -1
                    if (readBuffer.size > 0L) {
                        // Reads at most byteCount bytes. For example, with 10000 bytes buffered
                        // and byteCount 8192, 8192 bytes are read.
                        connectionWindowUpdate = readBuffer.read(sink, minOf(byteCount, readBuffer.size))
                        stream.readBytesTotal += connectionWindowUpdate
                        val unacknowledged = stream.readBytesTotal - stream.readBytesAcknowledged
                        // A stream window update is queued once at least half the initial window
                        // this side advertised is read but unacknowledged. With a 65535-byte window
                        // that happens at 32767 bytes.
                        if (errorException == null && unacknowledged >= stream.connection.okHttpSettings.initialWindowSize / 2) {
                            stream.connection.writeWindowUpdateLater(stream.id, unacknowledged)
                            stream.readBytesAcknowledged = stream.readBytesTotal
                        }
                    } else if (!finished && errorException == null) {
                        try {
                            (stream as Object).wait()
                            tryAgain = true
                        } catch (e: InterruptedException) {
                            Thread.currentThread().interrupt()
                            throw InterruptedIOException()
                        }
                    }
                } finally {
                    stream.readTimeout.exit()
                }
            }
            if (tryAgain) continue

            // The connection window is updated outside the stream lock.
            if (connectionWindowUpdate != -1L) {
                releaseConnectionWindow(connectionWindowUpdate)
                return connectionWindowUpdate
            }
            // When the stream finished without an error, the result is -1.
            errorException?.let { throw it }
            return -1L
        }
    }

    fun releaseConnectionWindow(bytesRead: Long) {
        stream.connection.updateConnectionFlowControl(bytesRead)
    }

    override fun timeout(): Timeout {
        return stream.readTimeout
    }

    @Throws(IOException::class)
    override fun close() {
        var discarded = 0L
        synchronized(stream) {
            // Setting closed under the lock lets a reader woken by notifyAll see it and fail with
            // "stream closed".
            this.closed = true
            discarded = readBuffer.size
            readBuffer.clear()
            (stream as Object).notifyAll()
        }

        // Discarded bytes were never read, so their connection window is given back here.
        if (discarded > 0L) {
            releaseConnectionWindow(discarded)
        }

        stream.cancelStreamIfNecessary()
    }
}
