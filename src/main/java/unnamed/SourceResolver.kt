/*
 * Picks a site parser for a URL, checks whether a source is enabled by remote configuration, and
 * caches parse results by URL. resolve runs every matching parser and falls back to a general
 * resolver when parsers return no streams or none match. It then returns whatever ends up in
 * resultCache. isSupported and getExtractorName first check that the URL parses with
 * HttpUrlBuilder.
 */
package unnamed

import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern

object SourceResolver {

    /**
     * Order matters here: getExtractorName reports the first match, while resolve keeps the last.
     */
    val extractors: List<MediaParser> = listOf(
        FacebookMediaParser(),
        SecondSiteParser(),
        ThirdSiteParser(),
        FourthSiteParser(),
        FifthSiteParser(),
        SixthSiteParser(),
        PornhubMediaParser(),
        EighthSiteParser(),
        VimeoMediaParser(),
        TenthSiteParser(),
        XnxxMediaParser(),
        TwelfthSiteParser(),
        VlxxMediaParser(),
        FourteenthSiteParser(),
        FifteenthSiteParser(),
        SixteenthSiteParser(),
        TelegramMediaParser(),
        EighteenthSiteParser(),
        NineteenthSiteParser(),
        CapCutMediaParser(),
        TwentyFirstSiteParser(),
        TwentySecondSiteParser(),
        TwentyThirdSiteParser(),
    )

    val fallbackResolver: MediaParser = MediaLinkResolver()

    /**
     * Keyed by the exact URL string. resolve overwrites entries, and getCachedResult inserts a
     * placeholder when one is absent.
     */
    val resultCache = ConcurrentHashMap<String, MediaParseResult>()
    val recentCache = LinkedHashMap<String, Any?>()

    /**
     * A missing entry is stored as status 1 with no streams and no error, and then returned.
     */
    fun getCachedResult(url: String): MediaParseResult {
        return resultCache.getOrPut(url) {
            MediaParseResult(
                url = url,
                status = 1,
                streams = emptyList(),
                error = null
            )
        }
    }

    fun getExtractorName(url: String): String? {
        try {
            val builder = HttpUrlBuilder()
            builder.parse(url, null)
            builder.build()
        } catch (_: Throwable) {
            return null
        }
        return extractors.firstOrNull { it.matchesUrl(url) }?.getSiteName()
    }

    /**
     * A key that ExtraRemoteDefaults does not support is off. Otherwise disabled_media_sources is
     * read as a JSON map, and only an entry equal to true turns the source off: {"vimeo": true}
     * disables vimeo, while false or any other value keeps it on.
     */
    fun isSourceEnabled(siteKey: String): Boolean {
        if (!ExtraRemoteDefaults.isSupported(siteKey)) return false
        val disabled = RemoteConfig.getString("disabled_media_sources")
        if (disabled != null && disabled.length != 0) {
            val map = JsonParser.parseJsonToMap(disabled)
            if (map.containsKey(siteKey)) {
                return true != map[siteKey]
            }
        }
        return true
    }

    fun isSupported(url: String): Boolean {
        try {
            val builder = HttpUrlBuilder()
            builder.parse(url, null)
            builder.build()
        } catch (_: Throwable) {
            return false
        }
        // Disabled sources do not count, but the fallback resolver is checked without that filter.
        return extractors.any { it.matchesUrl(url) && isSourceEnabled(it.getSiteName()) }
            || fallbackResolver.matchesUrl(url)
    }

    fun cleanFacebookUrl(url: String, streams: List<DownloadItem>): String? {
        streams.firstOrNull {
            it.hasVideo() && it.hasAudio() && (
                it.videoUrl.endsWith("webm", false) ||
                it.audioUrl.endsWith("webm", false)
            )
        }?.let { stream ->
            if ("facebook" == stream.source) {
                val cleaned = url
                    .replace("https://", "", false)
                    .replace("http://", "", false)
                    .replace("fb.watch/", "", false)
                    .replace("m.facebook.com/", "", false)
                    .replace("facebook.com/", "", false)
                // Remove query params
                val pattern = Pattern.compile("/\\?.+")
                return pattern.matcher(cleaned).replaceAll("")
            }
        }
        return null
    }

    suspend fun resolve(url: String): MediaParseResult {
        // Every matching extractor is tried; the last match wins
        var lastResult: MediaParseResult? = null

        for (extractor in extractors) {
            if (extractor.matchesUrl(url)) {
                var result = extractor.parseUrl(url)
                // An empty parse is replaced by the fallback only when the fallback found streams.
                if (result.streams.isEmpty()) {
                    val fallback = fallbackResolver.parseUrl(url)
                    if (fallback.streams.isNotEmpty()) {
                        result = fallback
                    }
                }
                resultCache[url] = result
                lastResult = result
            }
        }

        // With no match, or an empty last result, the fallback result is cached even if it is also
        // empty, so the return below reads a stored entry.
        if (lastResult == null || lastResult.streams.isEmpty()) {
            val result = fallbackResolver.parseUrl(url)
            resultCache[url] = result
        }

        return getCachedResult(url)
    }
}
