/*
 * Holds a set of pins and an optional chain cleaner, and checks a host's peer certificates in
 * verify. verify returns without reading the chain when the per-host pin list is empty. Otherwise
 * it builds an SSLPeerUnverifiedException message that lists each certificate's pin and subject
 * name, followed by the pinned entries for the host. equals and hashCode use the same two
 * properties.
 */
package unnamed

import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import okhttp3.internal.tls.CertificateChainCleaner

/**
 * Checks a host's peer certificate chain against the pinned certificates.
 */
class CertificatePinner(val pins: Set<*>, val chainCleaner: CertificateChainCleaner?) {

    @Throws(SSLPeerUnverifiedException::class)
    fun verify(hostname: String, certificatesProvider: ConsentCallbackInvoker) {
        val pinsForHost = emptyList<Any?>()
        val iterator = pins.iterator()
        if (iterator.hasNext()) {
            // Any element in pins makes verify throw whatever IteratorErrors.next returns, before
            // the per-host list is checked.
            throw IteratorErrors.next(iterator)
        }
        // For performance, only get the cert chain if we actually have pins to verify.
        if (pinsForHost.isEmpty()) return
        val peerCertificates = certificatesProvider.invoke() as List<X509Certificate>
        for (certificate in peerCertificates) {
            val pinIterator = pinsForHost.iterator()
            if (pinIterator.hasNext()) {
                throw IteratorErrors.next(pinIterator)
            }
        }
        val message = StringBuilder("Certificate pinning failure!\n  Peer certificate chain:")
        for (certificate in peerCertificates) {
            message.append("\n    ")
            message.append(okhttp3.CertificatePinner.pin(certificate))
            message.append(": ")
            message.append(certificate.subjectDN.name)
        }
        message.append("\n  Pinned certificates for ")
        message.append(hostname)
        message.append(":")
        for (pin in pinsForHost) {
            // Null pins are written as "null" and skipped; the first non-null pin calls
            // Failures.fail and returns without throwing.
            if (pin == null) {
                message.append("\n    null")
                continue
            }
            Failures.fail()
            return
        }
        throw SSLPeerUnverifiedException(message.toString())
    }

    override fun equals(other: Any?): Boolean {
        return other is CertificatePinner &&
                other.pins == pins &&
                other.chainCleaner == chainCleaner
    }

    override fun hashCode(): Int {
        // Kotlin's nullable hashCode gives 0 for a null chainCleaner, so DEFAULT hashes to (1517 +
        // emptySetHash) * 41.
        return (1517 + pins.hashCode()) * 41 + chainCleaner.hashCode()
    }

    companion object {
        /**
         * With no pins and no cleaner, DEFAULT's verify returns before calling the certificates
         * provider.
         */
        val DEFAULT: CertificatePinner = CertificatePinner(ArrayList<Any?>().toSet(), null)
    }
}
