package unnamed

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/** okhttp's URL builder, under the name the parsers use. */
typealias HttpUrlBuilder = HttpUrl.Builder

/**
 * Fills the builder from [input], resolved against [base] when one is given, as okhttp's own
 * (module-internal) parse does. Anything that is not an http or https URL throws
 * IllegalArgumentException.
 */
fun HttpUrl.Builder.parse(input: String, base: HttpUrl?): HttpUrl.Builder {
    // resolve returns null for input it cannot resolve against base. toHttpUrl then parses input
    // alone and throws on it.
    val url = base?.resolve(input) ?: input.toHttpUrl()
    // The encoded setters take each part already escaped, so nothing is escaped twice.
    return scheme(url.scheme)
        .encodedUsername(url.encodedUsername)
        .encodedPassword(url.encodedPassword)
        .host(url.host)
        .port(url.port)
        .encodedPath(url.encodedPath)
        .encodedQuery(url.encodedQuery)
        .encodedFragment(url.encodedFragment)
}
