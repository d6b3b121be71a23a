/*
 * Runs three kinds of HTTP/2 connection work selected by kind: telling the listener about new
 * settings, telling it about a new stream, and applying a settings frame from the peer. The third
 * kind merges the settings, queues a kind-0 task for the listener, acknowledges through the writer
 * and then grows each open stream's send allowance.
 */
package unnamed

import java.io.IOException

class Http2SettingsTask(
    private val kind: Int,
    private val first: Any,
    private val second: Any,
    str: String
) : Http2Task(str, true) {
    override fun runOnce(): Long {
        when (kind) {
            0 -> {
                val connection = first as Http2Connection
                connection.listener.onSettings(connection, (second as Ref).element as Settings)
                return -1L
            }
            1 -> {
                // A listener IOException is logged and the stream is closed with PROTOCOL_ERROR;
                // an error from that close is swallowed so the task still finishes.
                try {
                    (first as Http2Connection).listener.onStream(second as Http2Stream)
                } catch (e: IOException) {
                    val sb = this.first as Http2Connection
                    PlatformHolder.log(4, "Http2Connection.Listener failure for " + sb.connectionName, e)
                    try {
                        (second as Http2Stream).close(ErrorCode.PROTOCOL_ERROR, e)
                    } catch (ignored: IOException) {
                    }
                }
                return -1L
            }
            else -> {
                val readerRunnable = first as Http2Settings
                val http2Settings = second as Settings
                val ref = Ref()
                val connection = readerRunnable.connection
                val stream: Array<Http2Stream>?
                val j: Long
                val ver = connection.writer
                // The writer lock is held from the merge through the ack, while the connection
                // lock covers only the merge itself.
                synchronized(ver) {
                    synchronized(connection) {
                        val http2Settings2 = connection.peerSettings
                        val settings = Settings()
                        // Starts from every setting the peer already had, then lets each of the
                        // ten bits set in the incoming frame overwrite its slot.
                        for (i2 in 0..9) {
                            if ((1 shl i2 and http2Settings2.set) != 0) {
                                settings.set(i2, http2Settings2.values[i2])
                            }
                        }
                        for (i3 in 0..9) {
                            if ((1 shl i3 and http2Settings.set) != 0) {
                                settings.set(i3, http2Settings.values[i3])
                            }
                        }
                        ref.element = settings
                        // count is the change in size(); for example, an old size() of 100 and a
                        // merged size() of 150 give 50, which is later added to each stream.
                        val count = settings.size().toLong() - http2Settings2.size().toLong()
                        // Streams are copied only when there is a change to apply, so the
                        // adjustment below runs without the connection lock.
                        stream = if (count == 0L || connection.streams.isEmpty()) {
                            null
                        } else {
                            (connection.streams.values as Collection<Http2Stream>).toTypedArray() as Array<Http2Stream>
                        }
                        connection.peerSettings = ref.element as Settings
                        val queue = connection.settingsListenerQueue
                        val sb = connection.connectionName + " onSettings"
                        queue.schedule(Http2SettingsTask(0, connection, ref, sb), 0L)
                        j = count
                    }
                    try {
                        connection.writer.applyAndAckSettings(ref.element as Settings)
                    } catch (e2: IOException) {
                        connection.failConnection(e2)
                    }
                }
                if (stream != null) {
                    for (iStream in stream) {
                        synchronized(iStream) {
                            iStream.writeBytesMaximum += j
                            // Only an increase wakes threads waiting on the stream; a negative
                            // count just lowers the limit.
                            if (j > 0) {
                                (iStream as java.lang.Object).notifyAll()
                            }
                        }
                    }
                }
                return -1L
            }
        }
    }
}
