/*
 * Produces a value on demand by switching on kind. Nothing is cached between calls. Each client
 * kind therefore gets a fresh builder, and with it, under OkHttp's builder defaults, its own
 * connection pool and dispatcher every time invoke runs. The client kinds come in a few shapes: a
 * fresh builder with redirects on; a fresh builder with an empty CertificatePinner; the same
 * started from a default client's newBuilder; and kind 19, which also checks and sets a protocol
 * list.
 */
package unnamed

import com.video.downloader.VideoDownloaderApplication
import java.util.Collections
import java.util.concurrent.TimeUnit
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.Protocol

/**
 * invoke picks its result by kind. Kinds 0–2 return shared b values, kinds 15–16 return Unit, and
 * unknown kinds return the current time in millis. Every other kind builds a new OkHttpClient on each call.
 */
class TimeoutHolder(val kind: Int) : () -> Any? {
    /**
     * Callers must cast the result to the type their kind produces: OkHttpClient for kinds 3–14
     * and 17–21, or Long for the fallback. A wrong cast fails with ClassCastException.
     */
    override fun invoke(): Any? {
        if (kind == 0) {
            return og1.b
        } else if (kind == 1) {
            return wg1.b
        } else if (kind == 2) {
            return tf1.b
        } else if (kind == 3) {
            // Kinds 3, 4, 5, 6, 8, 11 and 14 share this exact setup, and none of them installs a
            // CertificatePinner.
            val clientBuilder = OkHttpClient.Builder().apply {
                // Every client kind sets the 10-second connect, read and write timeouts and adds the
                // LoggingInterceptor. Kinds differ only in whether redirects are followed and whether
                // a CertificatePinner is installed.
                connectTimeout(10L, TimeUnit.SECONDS)
                readTimeout(10L, TimeUnit.SECONDS)
                writeTimeout(10L, TimeUnit.SECONDS)
                addInterceptor(LoggingInterceptor.instance)
                followRedirects(true)
            }
            // The builder is local to this call, so no settings carry into the next call, and each
            // client gets LoggingInterceptor exactly once.
            return clientBuilder.build()
        } else if (kind == 4) {
            val clientBuilder = OkHttpClient.Builder().apply {
                connectTimeout(10L, TimeUnit.SECONDS)
                readTimeout(10L, TimeUnit.SECONDS)
                writeTimeout(10L, TimeUnit.SECONDS)
                addInterceptor(LoggingInterceptor.instance)
                followRedirects(true)
            }
            return clientBuilder.build()
        } else if (kind == 5) {
            val clientBuilder = OkHttpClient.Builder().apply {
                connectTimeout(10L, TimeUnit.SECONDS)
                readTimeout(10L, TimeUnit.SECONDS)
                writeTimeout(10L, TimeUnit.SECONDS)
                addInterceptor(LoggingInterceptor.instance)
                followRedirects(true)
            }
            return clientBuilder.build()
        } else if (kind == 6) {
            val clientBuilder = OkHttpClient.Builder().apply {
                connectTimeout(10L, TimeUnit.SECONDS)
                readTimeout(10L, TimeUnit.SECONDS)
                writeTimeout(10L, TimeUnit.SECONDS)
                addInterceptor(LoggingInterceptor.instance)
                followRedirects(true)
            }
            return clientBuilder.build()
        } else if (kind == 7) {
            // Kinds 7, 10 and 18 match this setup: a pinner is installed and followRedirects is
            // never called, so redirects keep OkHttp's default, which is on.
            val clientBuilder = OkHttpClient.Builder().apply {
                val pinsList: ArrayList<String> = ArrayList()
                // The pinner is built with no add calls, so it holds no pins for any host.
                certificatePinner(CertificatePinner.Builder().build())
                connectTimeout(10L, TimeUnit.SECONDS)
                readTimeout(10L, TimeUnit.SECONDS)
                writeTimeout(10L, TimeUnit.SECONDS)
                addInterceptor(LoggingInterceptor.instance)
            }
            return clientBuilder.build()
        } else if (kind == 8) {
            val clientBuilder = OkHttpClient.Builder().apply {
                connectTimeout(10L, TimeUnit.SECONDS)
                readTimeout(10L, TimeUnit.SECONDS)
                writeTimeout(10L, TimeUnit.SECONDS)
                addInterceptor(LoggingInterceptor.instance)
                followRedirects(true)
            }
            return clientBuilder.build()
        } else if (kind == 9) {
            // Kind 9 is kind 7 plus an explicit followRedirects(true).
            val clientBuilder = OkHttpClient.Builder().apply {
                val pinsList: ArrayList<String> = ArrayList()
                certificatePinner(CertificatePinner.Builder().build())
                connectTimeout(10L, TimeUnit.SECONDS)
                readTimeout(10L, TimeUnit.SECONDS)
                writeTimeout(10L, TimeUnit.SECONDS)
                addInterceptor(LoggingInterceptor.instance)
                followRedirects(true)
            }
            return clientBuilder.build()
        } else if (kind == 10) {
            val clientBuilder = OkHttpClient.Builder().apply {
                val pinsList: ArrayList<String> = ArrayList()
                certificatePinner(CertificatePinner.Builder().build())
                connectTimeout(10L, TimeUnit.SECONDS)
                readTimeout(10L, TimeUnit.SECONDS)
                writeTimeout(10L, TimeUnit.SECONDS)
                addInterceptor(LoggingInterceptor.instance)
            }
            return clientBuilder.build()
        } else if (kind == 11) {
            val clientBuilder = OkHttpClient.Builder().apply {
                connectTimeout(10L, TimeUnit.SECONDS)
                readTimeout(10L, TimeUnit.SECONDS)
                writeTimeout(10L, TimeUnit.SECONDS)
                addInterceptor(LoggingInterceptor.instance)
                followRedirects(true)
            }
            return clientBuilder.build()
        } else if (kind == 12) {
            // Kinds 12 and 13 start from the builder of a default client instead of a fresh
            // builder, so each call also creates that extra client.
            val clientBuilder = OkHttpClient().newBuilder().apply {
                // Even though this starts from a default client's builder, the interceptor is
                // added only once, because a default client has no interceptors of its own.
                val pinsList: ArrayList<String> = ArrayList()
                certificatePinner(CertificatePinner.Builder().build())
                connectTimeout(10L, TimeUnit.SECONDS)
                readTimeout(10L, TimeUnit.SECONDS)
                writeTimeout(10L, TimeUnit.SECONDS)
                addInterceptor(LoggingInterceptor.instance)
            }
            return clientBuilder.build()
        } else if (kind == 13) {
            // Kind 13 is set up exactly like kind 12.
            val clientBuilder = OkHttpClient().newBuilder().apply {
                val pinsList: ArrayList<String> = ArrayList()
                certificatePinner(CertificatePinner.Builder().build())
                connectTimeout(10L, TimeUnit.SECONDS)
                readTimeout(10L, TimeUnit.SECONDS)
                writeTimeout(10L, TimeUnit.SECONDS)
                addInterceptor(LoggingInterceptor.instance)
            }
            return clientBuilder.build()
        } else if (kind == 14) {
            val clientBuilder = OkHttpClient.Builder().apply {
                connectTimeout(10L, TimeUnit.SECONDS)
                readTimeout(10L, TimeUnit.SECONDS)
                writeTimeout(10L, TimeUnit.SECONDS)
                addInterceptor(LoggingInterceptor.instance)
                followRedirects(true)
            }
            return clientBuilder.build()
        } else if (kind == 15) {
            return Unit
        } else if (kind == 16) {
            // The instance property is read and its value dropped; that read is the only effect of
            // this kind before Unit is returned.
            VideoDownloaderApplication.instance
            return Unit
        } else if (kind == 17) {
            val clientBuilder = OkHttpClient.Builder().apply {
                val pinsList: ArrayList<String> = ArrayList()
                certificatePinner(CertificatePinner.Builder().build())
                // Same settings as kind 9; calling followRedirects before the timeouts gives the
                // same client, because these setters do not depend on their order.
                followRedirects(true)
                connectTimeout(10L, TimeUnit.SECONDS)
                readTimeout(10L, TimeUnit.SECONDS)
                writeTimeout(10L, TimeUnit.SECONDS)
                addInterceptor(LoggingInterceptor.instance)
            }
            return clientBuilder.build()
        } else if (kind == 18) {
            // Kind 18 repeats kind 7 and kind 10.
            val clientBuilder = OkHttpClient.Builder().apply {
                val pinsList: ArrayList<String> = ArrayList()
                certificatePinner(CertificatePinner.Builder().build())
                connectTimeout(10L, TimeUnit.SECONDS)
                readTimeout(10L, TimeUnit.SECONDS)
                writeTimeout(10L, TimeUnit.SECONDS)
                addInterceptor(LoggingInterceptor.instance)
            }
            return clientBuilder.build()
        } else if (kind == 19) {
            // The pinner goes on the builder now and the remaining settings after the protocol
            // checks. If a check fails, this builder is never built.
            val clientBuilder = OkHttpClient.Builder().apply {
                val pinsList: ArrayList<String> = ArrayList()
                certificatePinner(CertificatePinner.Builder().build())
            }
            // Traced through: the list starts as [HTTP_1_1]. The first check passes on HTTP_1_1,
            // and the next three find no H2_PRIOR_KNOWLEDGE, HTTP_1_0 or null. Removing SPDY_3
            // then changes nothing, leaving [HTTP_1_1].
            val protocols: MutableList<Protocol> = listOf(Protocol.HTTP_1_1).toMutableList()
            // Each failed check reports through ErrorReporter and returns null from invoke instead
            // of a client.
            if (!protocols.contains(Protocol.H2_PRIOR_KNOWLEDGE) && !protocols.contains(Protocol.HTTP_1_1)) {
                ErrorReporter.j("protocols must contain h2_prior_knowledge or http/1.1: $protocols")
                return null
            }
            if (protocols.contains(Protocol.H2_PRIOR_KNOWLEDGE) && protocols.size > 1) {
                ErrorReporter.j("protocols containing h2_prior_knowledge cannot use other protocols: $protocols")
                return null
            }
            if (protocols.contains(Protocol.HTTP_1_0)) {
                ErrorReporter.j("protocols must not contain http/1.0: $protocols")
                return null
            }
            // The cast to List<Protocol?> lets contains(null) compile against a list whose type
            // says it holds no nulls.
            if ((protocols as List<Protocol?>).contains(null)) {
                ErrorReporter.g("protocols must not contain null")
                return null
            }
            // remove works only because toMutableList above turned the read-only listOf result
            // into a mutable list.
            protocols.remove(Protocol.SPDY_3)
            clientBuilder.apply {
                // The builder keeps an unmodifiable copy, not the list that is edited above.
                protocols(Collections.unmodifiableList(protocols))
                followRedirects(true)
                // followSslRedirects(true) lets redirects cross between http and https; kinds 20
                // and 21 set it too.
                followSslRedirects(true)
                connectTimeout(10L, TimeUnit.SECONDS)
                readTimeout(10L, TimeUnit.SECONDS)
                writeTimeout(10L, TimeUnit.SECONDS)
                addInterceptor(LoggingInterceptor.instance)
            }
            return clientBuilder.build()
        } else if (kind == 20) {
            // Kinds 20 and 21 are identical to each other, and to kind 19 without the protocol
            // list.
            val clientBuilder = OkHttpClient.Builder().apply {
                val pinsList: ArrayList<String> = ArrayList()
                certificatePinner(CertificatePinner.Builder().build())
                followRedirects(true)
                followSslRedirects(true)
                connectTimeout(10L, TimeUnit.SECONDS)
                readTimeout(10L, TimeUnit.SECONDS)
                writeTimeout(10L, TimeUnit.SECONDS)
                addInterceptor(LoggingInterceptor.instance)
            }
            return clientBuilder.build()
        } else if (kind == 21) {
            val clientBuilder = OkHttpClient.Builder().apply {
                val pinsList: ArrayList<String> = ArrayList()
                certificatePinner(CertificatePinner.Builder().build())
                followRedirects(true)
                followSslRedirects(true)
                connectTimeout(10L, TimeUnit.SECONDS)
                readTimeout(10L, TimeUnit.SECONDS)
                writeTimeout(10L, TimeUnit.SECONDS)
                addInterceptor(LoggingInterceptor.instance)
            }
            return clientBuilder.build()
        } else {
            // The time is returned as a boxed Long, so this fallback gives a different value on
            // each call.
            return System.currentTimeMillis()
        }
    }
}
