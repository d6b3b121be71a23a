/*
 * Adapts OkHttp's chain cleaning to Android's trust manager extensions. The peer's chain and
 * hostname go to checkServerTrusted, and the chain it returns becomes the cleaned result. Any
 * trust failure is rethrown as SSLPeerUnverifiedException.
 */
package unnamed

import android.net.http.X509TrustManagerExtensions
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager
import okhttp3.internal.tls.CertificateChainCleaner

class AndroidCertificateCleaner(
    val trustManager: X509TrustManager,
    val trustManagerExtensions: X509TrustManagerExtensions
) : CertificateChainCleaner() {

    /**
     * Equality is identity of the wrapped trust manager, which matches the identity hash below.
     */
    override fun equals(other: Any?): Boolean {
        return other is AndroidCertificateCleaner && other.trustManager === this.trustManager
    }

    override fun hashCode(): Int {
        return System.identityHashCode(trustManager)
    }

    @Throws(SSLPeerUnverifiedException::class)
    override fun clean(chain: List<Certificate>, hostname: String): List<Certificate> {
        return try {
            // The cast expects every element of the chain to be an X509Certificate.
            val certificates = (chain as List<X509Certificate>).toTypedArray()
            trustManagerExtensions.checkServerTrusted(certificates, "RSA", hostname)
        } catch (e: CertificateException) {
            // The CertificateException stays attached as the cause, so the platform's reason for
            // rejecting the chain is not lost.
            throw SSLPeerUnverifiedException(e.message).apply { initCause(e) }
        }
    }
}
