package unnamed

import java.util.regex.Pattern

/**
 * The parser of a platform the app has no page parser for: it claims the platform's links and
 * names its site, and gives an empty result, so SourceResolver resolves those links through the
 * remote API (MediaLinkResolver).
 */
open class PlatformLinkParser(private val site: String, vararg domains: String) : MediaParser() {
    private val pattern = Pattern.compile(
        "(?i)https?://([a-z0-9-]+\\.)*(" + domains.joinToString("|") { Pattern.quote(it) } + ")([/?#].*)?",
    )

    override fun getSiteName(): String = site

    override fun matchesUrl(url: String): Boolean = pattern.matcher(url).matches()

    override suspend fun parseUrl(url: String): MediaParseResult = MediaUtils.createEmptyResult(url, "no_media_found")
}
