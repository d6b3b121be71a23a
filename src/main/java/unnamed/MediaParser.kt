package unnamed

/**
 * Base of the site parsers. SourceResolver asks each parser whether it claims a link
 * (matchesUrl), for the key of its site (getSiteName) and for the media of a link (parseUrl).
 * Each parser is also a remote-config source.
 */
abstract class MediaParser : AdConfigSource {
    abstract fun getSiteName(): String

    abstract fun matchesUrl(url: String): Boolean

    abstract suspend fun parseUrl(url: String): MediaParseResult

    /**
     * These default to no config defaults and no reaction to a refresh, unless a parser overrides
     * them.
     */
    override fun getDefaults(): Map<String, Any?> = emptyMap()

    override fun applyRemoteConfig(refresh: Boolean) {}

    /**
     * This does nothing unless a parser overrides it.
     */
    open fun release() {}
}
