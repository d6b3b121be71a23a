/*
 * Adapts OkHttp's TLS setup to Conscrypt sockets: each call first checks the socket with
 * Conscrypt.isConscrypt, then reads the negotiated ALPN protocol or turns on session tickets and
 * sets the ALPN list. Sockets that are not Conscrypt sockets get null or are left unchanged.
 */
package unnamed

import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import okhttp3.internal.platform.ConscryptPlatform
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.SocketAdapter
import org.conscrypt.Conscrypt

/**
 * Socket adapter that configures session tickets and ALPN protocols through Conscrypt.
 */
class ConscryptSocketAdapter : SocketAdapter {
    override fun matchesSocket(sslSocket: SSLSocket): Boolean = Conscrypt.isConscrypt(sslSocket)

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return if (matchesSocket(sslSocket)) {
            Conscrypt.getApplicationProtocol(sslSocket)
        } else {
            null
        }
    }

    override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        if (matchesSocket(sslSocket)) {
            Conscrypt.setUseSessionTickets(sslSocket, true)
            // Platform.alpnProtocolNames turns the Protocol list into protocol name strings, which
            // Conscrypt takes as an array.
            Conscrypt.setApplicationProtocols(sslSocket, Platform.alpnProtocolNames(protocols).toTypedArray())
        }
    }

    /**
     * Support is decided by ConscryptPlatform.isSupported, independent of any socket.
     */
    override fun isSupported(): Boolean
        = ConscryptPlatform.isSupported

    companion object {
        @JvmField
        val instance = ConscryptAdapterFactory()
    }
}
