/*
 * Configures ALPN and session tickets on TLS sockets through the platform SSLSockets API on
 * Android Q (API level 29) and later, and reads back the negotiated protocol. isSupported and
 * matchesSocket decide whether the adapter applies, configureTlsExtensions is meant for before the
 * handshake, and getSelectedProtocol is meant for after it.
 */
package unnamed

import android.net.ssl.SSLSockets
import android.os.Build
import java.io.IOException
import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.SocketAdapter

/** ALPN based socket adapter for Android 10 and above. */
class AndroidSocketAdapter : SocketAdapter {
    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        // Accepts only sockets that SSLSockets reports as supported, which the SSLSockets calls
        // below need.
        return SSLSockets.isSupportedSocket(sslSocket)
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        val protocol = sslSocket.applicationProtocol

        // an empty protocol is treated the same as no protocol
        return if (protocol == null || protocol == "") {
            null
        } else protocol
    }

    @Throws(IOException::class)
    override fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        try {
            // Session tickets are turned on so that resumed connections can skip a full handshake.
            SSLSockets.setUseSessionTickets(sslSocket, true)
            // The parameters are read, given the ALPN list and then assigned back to the socket,
            // in that order.
            val sslParameters = sslSocket.sslParameters

            // For example, [HTTP_2, HTTP_1_1] becomes ["h2", "http/1.1"].
            val alpnProtocolNames =
                Platform.alpnProtocolNames(protocols).toTypedArray()

            sslParameters.applicationProtocols = alpnProtocolNames

            sslSocket.sslParameters = sslParameters
        } catch (iae: IllegalArgumentException) {
            // A platform IllegalArgumentException is rethrown as the IOException that @Throws
            // declares.
            throw IOException("Android internal error", iae)
        }
    }

    override fun isSupported(): Boolean
        = Platform.isAndroid &&
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q
}
