package unnamed

import com.video.downloader.VideoDownloaderApplication
import java.util.Collections
import java.util.concurrent.TimeUnit

/**
 * invoke picks its result by kind. Kinds 0–2 return shared b values, kinds 15–16 return Unit, and
 * unknown kinds return the current time in millis. Every other kind builds a new i32 on each call.
 */
class TimeoutHolder(val kind: Int) : a01 {
    override fun invoke(): Any? {
        if (kind == 0) {
            return og1.b
        } else if (kind == 1) {
            return wg1.b
        } else if (kind == 2) {
            return tf1.b
        } else if (kind == 3) {
            val clientBuilder = h32().apply {
                // Every client kind sets 10 seconds through b, y and x, and adds jn.b to c. Kinds
                // differ only in whether h and i are set and whether a CertificatePinner is
                // installed.
                b(10L, TimeUnit.SECONDS)
                y = x93.b(10L, TimeUnit.SECONDS)
                x = x93.b(10L, TimeUnit.SECONDS)
                c.add(jn.b)
                h = true
            }
            return i32(clientBuilder)
        } else if (kind == 4) {
            val clientBuilder = h32().apply {
                b(10L, TimeUnit.SECONDS)
                y = x93.b(10L, TimeUnit.SECONDS)
                x = x93.b(10L, TimeUnit.SECONDS)
                c.add(jn.b)
                h = true
            }
            return i32(clientBuilder)
        } else if (kind == 5) {
            val clientBuilder = h32().apply {
                b(10L, TimeUnit.SECONDS)
                y = x93.b(10L, TimeUnit.SECONDS)
                x = x93.b(10L, TimeUnit.SECONDS)
                c.add(jn.b)
                h = true
            }
            return i32(clientBuilder)
        } else if (kind == 6) {
            val clientBuilder = h32().apply {
                b(10L, TimeUnit.SECONDS)
                y = x93.b(10L, TimeUnit.SECONDS)
                x = x93.b(10L, TimeUnit.SECONDS)
                c.add(jn.b)
                h = true
            }
            return i32(clientBuilder)
        } else if (kind == 7) {
            val clientBuilder = h32().apply {
                val pinsList: ArrayList<String> = ArrayList()
                // The pinner is built from an empty set of pins.
                a(CertificatePinner(pinsList.toSet(), null))
                b(10L, TimeUnit.SECONDS)
                y = x93.b(10L, TimeUnit.SECONDS)
                x = x93.b(10L, TimeUnit.SECONDS)
                c.add(jn.b)
            }
            return i32(clientBuilder)
        } else if (kind == 8) {
            val clientBuilder = h32().apply {
                b(10L, TimeUnit.SECONDS)
                y = x93.b(10L, TimeUnit.SECONDS)
                x = x93.b(10L, TimeUnit.SECONDS)
                c.add(jn.b)
                h = true
            }
            return i32(clientBuilder)
        } else if (kind == 9) {
            val clientBuilder = h32().apply {
                val pinsList: ArrayList<String> = ArrayList()
                a(CertificatePinner(pinsList.toSet(), null))
                b(10L, TimeUnit.SECONDS)
                y = x93.b(10L, TimeUnit.SECONDS)
                x = x93.b(10L, TimeUnit.SECONDS)
                c.add(jn.b)
                h = true
            }
            return i32(clientBuilder)
        } else if (kind == 10) {
            val clientBuilder = h32().apply {
                val pinsList: ArrayList<String> = ArrayList()
                a(CertificatePinner(pinsList.toSet(), null))
                b(10L, TimeUnit.SECONDS)
                y = x93.b(10L, TimeUnit.SECONDS)
                x = x93.b(10L, TimeUnit.SECONDS)
                c.add(jn.b)
            }
            return i32(clientBuilder)
        } else if (kind == 11) {
            val clientBuilder = h32().apply {
                b(10L, TimeUnit.SECONDS)
                y = x93.b(10L, TimeUnit.SECONDS)
                x = x93.b(10L, TimeUnit.SECONDS)
                c.add(jn.b)
                h = true
            }
            return i32(clientBuilder)
        } else if (kind == 12) {
            // Kinds 12 and 13 start from the builder of a default i32 instead of a fresh h32, so
            // each call also creates that extra i32.
            val clientBuilder = i32().a().apply {
                val pinsList: ArrayList<String> = ArrayList()
                a(CertificatePinner(pinsList.toSet(), null))
                b(10L, TimeUnit.SECONDS)
                y = x93.b(10L, TimeUnit.SECONDS)
                x = x93.b(10L, TimeUnit.SECONDS)
                c.add(jn.b)
            }
            return i32(clientBuilder)
        } else if (kind == 13) {
            val clientBuilder = i32().a().apply {
                val pinsList: ArrayList<String> = ArrayList()
                a(CertificatePinner(pinsList.toSet(), null))
                b(10L, TimeUnit.SECONDS)
                y = x93.b(10L, TimeUnit.SECONDS)
                x = x93.b(10L, TimeUnit.SECONDS)
                c.add(jn.b)
            }
            return i32(clientBuilder)
        } else if (kind == 14) {
            val clientBuilder = h32().apply {
                b(10L, TimeUnit.SECONDS)
                y = x93.b(10L, TimeUnit.SECONDS)
                x = x93.b(10L, TimeUnit.SECONDS)
                c.add(jn.b)
                h = true
            }
            return i32(clientBuilder)
        } else if (kind == 15) {
            return Unit
        } else if (kind == 16) {
            // Touching instance is the only effect; the result is Unit.
            VideoDownloaderApplication.instance
            return Unit
        } else if (kind == 17) {
            val clientBuilder = h32().apply {
                val pinsList: ArrayList<String> = ArrayList()
                a(CertificatePinner(pinsList.toSet(), null))
                h = true
                b(10L, TimeUnit.SECONDS)
                y = x93.b(10L, TimeUnit.SECONDS)
                x = x93.b(10L, TimeUnit.SECONDS)
                c.add(jn.b)
            }
            return i32(clientBuilder)
        } else if (kind == 18) {
            val clientBuilder = h32().apply {
                val pinsList: ArrayList<String> = ArrayList()
                a(CertificatePinner(pinsList.toSet(), null))
                b(10L, TimeUnit.SECONDS)
                y = x93.b(10L, TimeUnit.SECONDS)
                x = x93.b(10L, TimeUnit.SECONDS)
                c.add(jn.b)
            }
            return i32(clientBuilder)
        } else if (kind == 19) {
            val clientBuilder = h32().apply {
                val pinsList: ArrayList<String> = ArrayList()
                a(CertificatePinner(pinsList.toSet(), null))
            }
            // The list holds only HTTP_1_1, so none of the checks below fail today. Each check
            // returns null instead of a client if the list changes.
            val protocols: MutableList<wb2> = listOf(wb2.HTTP_1_1).toMutableList()
            if (!protocols.contains(wb2.H2_PRIOR_KNOWLEDGE) && !protocols.contains(wb2.HTTP_1_1)) {
                ErrorReporter.j("protocols must contain h2_prior_knowledge or http/1.1: $protocols")
                return null
            }
            if (protocols.contains(wb2.H2_PRIOR_KNOWLEDGE) && protocols.size > 1) {
                ErrorReporter.j("protocols containing h2_prior_knowledge cannot use other protocols: $protocols")
                return null
            }
            if (protocols.contains(wb2.HTTP_1_0)) {
                ErrorReporter.j("protocols must not contain http/1.0: $protocols")
                return null
            }
            // The cast lets contains(null) compile against a list of non-null elements.
            if ((protocols as List<wb2?>).contains(null)) {
                ErrorReporter.g("protocols must not contain null")
                return null
            }
            // SPDY_3 is dropped silently rather than rejected.
            protocols.remove(wb2.SPDY_3)
            clientBuilder.apply {
                // A is cleared whenever the protocol list differs from the builder's current s.
                if (protocols != s) {
                    A = null
                }
                // The builder keeps an unmodifiable view, not the list that is edited above.
                s = Collections.unmodifiableList(protocols)
                h = true
                i = true
                b(10L, TimeUnit.SECONDS)
                y = x93.b(10L, TimeUnit.SECONDS)
                x = x93.b(10L, TimeUnit.SECONDS)
                c.add(jn.b)
            }
            return i32(clientBuilder)
        } else if (kind == 20) {
            val clientBuilder = h32().apply {
                val pinsList: ArrayList<String> = ArrayList()
                a(CertificatePinner(pinsList.toSet(), null))
                h = true
                i = true
                b(10L, TimeUnit.SECONDS)
                y = x93.b(10L, TimeUnit.SECONDS)
                x = x93.b(10L, TimeUnit.SECONDS)
                c.add(jn.b)
            }
            return i32(clientBuilder)
        } else if (kind == 21) {
            val clientBuilder = h32().apply {
                val pinsList: ArrayList<String> = ArrayList()
                a(CertificatePinner(pinsList.toSet(), null))
                h = true
                i = true
                b(10L, TimeUnit.SECONDS)
                y = x93.b(10L, TimeUnit.SECONDS)
                x = x93.b(10L, TimeUnit.SECONDS)
                c.add(jn.b)
            }
            return i32(clientBuilder)
        } else {
            // Every kind not matched above returns System.currentTimeMillis().
            return System.currentTimeMillis()
        }
    }
}
