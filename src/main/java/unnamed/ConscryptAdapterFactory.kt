/*
 * Lets OkHttp's deferred socket adapter choose Conscrypt handling lazily. A socket matches only
 * when Conscrypt's platform support is present and the socket belongs to Conscrypt.
 */
package unnamed

import javax.net.ssl.SSLSocket
import okhttp3.internal.platform.ConscryptPlatform
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter
import org.conscrypt.Conscrypt

/** Makes a [ConscryptSocketAdapter] for Conscrypt's own sockets, once Conscrypt is present. */
class ConscryptAdapterFactory : DeferredSocketAdapter.Factory {
    override fun matchesSocket(sslSocket: SSLSocket): Boolean =
        ConscryptPlatform.isSupported && Conscrypt.isConscrypt(sslSocket)

    /**
     * The adapter keeps no socket state, so the socket argument goes unused.
     */
    override fun create(sslSocket: SSLSocket): SocketAdapter = ConscryptSocketAdapter()
}
