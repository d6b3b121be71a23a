/*
 * When the deadline passes, the stream is cancelled and the connection is pinged once, unless an
 * earlier ping still awaits its pong. checkTimeout turns an expired exit() into
 * SocketTimeoutException.
 */
package unnamed

import java.net.SocketTimeoutException

public class StreamTimeout(val stream: DataStream) : TimeoutMonitor() {
    override fun timedOut() {
        stream.closeLater(StreamErrorCode.CANCEL)
        val connection = stream.connection
        synchronized(connection) {
            val received = connection.pongsReceived
            val sent = connection.pingsSent
            // A ping is still outstanding while pongsReceived is below pingsSent, so no second
            // ping is queued. Both counters are read and bumped under the connection lock.
            if (received < sent) {
                return
            }
            connection.pingsSent = sent + 1L
            connection.pongDeadlineNs = System.nanoTime() + 1000000000L
        }
        val pingTask = ConnectionTask(connection.connectionName + " ping", connection, 1)


        connection.writerQueue.schedule(pingTask, 0L)
    }

    @Throws(SocketTimeoutException::class)
    public fun checkTimeout() {
        if (exit()) {
            throw SocketTimeoutException("timeout")
        }
    }
}
