package unnamed

import javax.net.ssl.SSLSocket
import org.conscrypt.Conscrypt

/**
 * Socket adapter that configures session tickets and ALPN protocols through Conscrypt.
 */
class ConscryptSocketAdapter : SocketAdapter {
    override fun isConscrypt(sslSocket: SSLSocket): Boolean = Conscrypt.isConscrypt(sslSocket)

    /**
     * Returns null for sockets Conscrypt does not own.
     */
    override fun getApplicationProtocol(sslSocket: SSLSocket): String? {
        return if (isConscrypt(sslSocket)) {
            Conscrypt.getApplicationProtocol(sslSocket)
        } else {
            null
        }
    }

    /**
     * Non-Conscrypt sockets are left unchanged; session tickets are enabled together with setting
     * the ALPN protocols.
     */
    override fun setApplicationProtocols(sslSocket: SSLSocket, hostname: String?, protocols: List<String>) {
        if (isConscrypt(sslSocket)) {
            Conscrypt.setUseSessionTickets(sslSocket, true)
            Conscrypt.setApplicationProtocols(sslSocket, ProtocolUtils.toNames(protocols).toTypedArray())
        }
    }

    override val isSupported: Boolean
        get() = ConscryptAvailability.isAvailable

    companion object {
        @JvmField
        val instance = ConscryptAdapterFactory()
    }
}
