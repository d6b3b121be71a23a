/*
 * Recognises page URLs across the site's several domain variants, fetches the page with OkHttp and
 * turns the player setup calls found in the HTML into download items. parseUrl pulls a video id
 * from the URL, sends a GET request with browser-like headers and passes the body to the static
 * parseHtml. parseHtml extracts the title, thumbnail, duration and the low and high quality stream
 * addresses. An unknown id, an empty body, no streams or a thrown exception each become an empty
 * result carrying a reason string.
 */
package unnamed

import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.regex.Pattern
import okhttp3.OkHttpClient
import okhttp3.Request

class XnxxMediaParser : MediaParser() {
    val headers: Map<String, String> = HEADERS
    /**
     * The client is built the first time parseUrl reaches it and is then reused for every later
     * request from this parser.
     */
    val client = lazy { OkHttpClient() }

    companion object {
        val HEADERS = mapOf(
            "User-Agent" to "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/93.0.4577.82 Safari/537.36 Edg/93.0.961.52",
        )

        /**
         * Checked with matches() against the whole URL, so any subdomain is accepted, but a path
         * after the domain is required. Case is ignored.
         */
        val urlPatterns = arrayListOf(
            Pattern.compile("(?i)https?://([a-zA-Z0-9-]+\\.)?(?:xnxxvideos|xnxx-arabic|xnxx-ru|xnxx3?|txnhh)\\.(?:com|net|tv|es|gold|me)/.*"),
        )

        /**
         * Captures the id after "/video-", "/video" or "/embedframe/". For example,
         * "/video-abc123/title" gives "abc123".
         */
        val videoIdPattern = Regex("(?i)/(?:video-?|embedframe/)([0-9a-z]+)")
        /**
         * This fallback requires a known domain before the path and is tried only when the first
         * pattern finds nothing.
         */
        val altVideoIdPattern = Regex("(?i)(?:xnxxvideos|xnxx-arabic|xnxx-ru|xnxx3?|txnhh)\\.(?:com|net|tv|es|gold|me)/(?:video-?|embedframe/)([0-9a-z]+)")

        /**
         * Group 1 captures the opening quote and \1 requires the same quote to close, so group 2
         * is the argument. The reluctant .*? stops at the first matching quote.
         */
        val videoTitlePattern = Regex("""(?:html5player\.)?setVideoTitle\s*\(\s*(['"])(.*?)\1""")
        val thumb169Pattern = Regex("""(?:html5player\.)?setThumbUrl169\s*\(\s*(['"])(.*?)\1""")
        val thumbPattern = Regex("""(?:html5player\.)?setThumbUrl\s*\(\s*(['"])(.*?)\1""")
        /**
         * Group 1 is the setter suffix, such as UrlHigh, and group 3 is the http(s) address.
         */
        val videoUrlPattern = Regex("""(?:html5player\.)?setVideo([A-Za-z]+)\s*\(\s*(['"])(https?://.*?)\2\s*\)""")

        @JvmStatic
        fun parseHtml(videoId: String, sourceUrl: String, html: String): MediaParseResult {
            val meta = MediaUtils.parseMetaTags(html)
            // Falls back from the player call to og:title and then to an empty string, and
            // unescapes whichever value is found.
            val title = MediaUtils.unescapeHtml(
                videoTitlePattern.find(html)?.groupValues?.get(2)
                    ?: meta["og:title"]
                    ?: "",
            )
            // The 16:9 thumbnail is preferred, then the plain one, then og:image.
            val thumbnailUrl = thumb169Pattern.find(html)?.groupValues?.get(2)
                ?: thumbPattern.find(html)?.groupValues?.get(2)
                ?: meta["og:image"]
                ?: ""
            // The meta value is read as whole seconds, so "125" becomes 125000 ms. A missing or
            // non-numeric value gives 0.
            val durationMillis = (meta["duration"]?.let { it.toLongOrNull() } ?: 0L) * 1000L
            val items = mutableListOf<DownloadItem>()
            val seen = HashSet<String>()
            for (m in videoUrlPattern.findAll(html)) {
                val typeKey = m.groupValues[1].lowercase(Locale.ROOT)
                // Only the low and high stream setters are kept, compared case-insensitively.
                if (typeKey != "urllow" && typeKey != "urlhigh") continue
                val url = MediaUtils.unescapeHtml(m.groupValues[3])
                // Repeated addresses are dropped, so a page that sets the same URL twice yields
                // one item.
                if (url.isEmpty() || !seen.add(url)) continue
                val quality = if (typeKey == "urlhigh") "HD" else "SD"
                // The item id is a synthetic key such as "xnxx#abc123#urlhigh". The real media
                // address goes in videoUrl.
                items += DownloadItem(
                    id = "xnxx#$videoId#$typeKey",
                    userName = null,
                    avatarUrl = null,
                    title = title,
                    source = "xnxx",
                    videoUrl = url,
                    audioUrl = "",
                    mimeType = MediaUtils.guessMimeType(url) ?: "video/mp4",
                    quality = quality,
                    resolution = "",
                    thumbnailUrl = MediaUtils.unescapeHtml(thumbnailUrl),
                    duration = durationMillis,
                    videoId = videoId,
                )
            }
            // When no stream is found, the caller gets an empty result with a reason rather than a
            // result with an empty item list.
            if (items.isEmpty()) return MediaUtils.createEmptyResult(sourceUrl, "no_media_found")
            System.currentTimeMillis()
            return MediaParseResult(videoId, sourceUrl, 0, items, null)
        }
    }

    override fun getDefaults(): MutableMap<String, String> {
        return HashMap()
    }

    override fun applyRemoteConfig(enable: Boolean) {
        RemoteConfig
    }

    override fun getSiteName(): String = "xnxx"

    override fun matchesUrl(url: String): Boolean {
        // Returns true at the first pattern that matches the whole URL.
        for (idx in urlPatterns.indices) {
            val obj = urlPatterns[idx].matcher(url)
            if (obj.matches()) {
                return true
            }
        }
        return false
    }

    override fun release() {
    }

    override suspend fun parseUrl(url: String): MediaParseResult {
        return try {
            // A URL with no recognisable id returns early, before any network request is made.
            val videoId = videoIdPattern.find(url)?.groupValues?.get(1)
                ?: altVideoIdPattern.find(url)?.groupValues?.get(1)
                ?: return MediaUtils.createEmptyResult(url, "unknown_video_id")
            val builder = Request.Builder()
            builder.url(url)
            builder.addHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,*/*;q=0.8")
            builder.addHeader("Accept-Language", "en-US,en;q=0.9")
            headers.forEach { (key, value) -> builder.addHeader(key, value) }
            val request = builder.build()
            // execute() blocks the calling thread, and this function does not switch threads
            // itself.
            val response = client.value.newCall(request).execute()
            val html = MediaUtils.readBodyString(response.body)
            if (html.isEmpty()) {
                // The reason carries the HTTP status, for example body_empty_403.
                return MediaUtils.createEmptyResult(url, "body_empty_${response.code}")
            }
            val result = parseHtml(videoId, url, html)
            System.currentTimeMillis()
            result
        } catch(e: Throwable) {
            val errorMsg = "XnxxMediaParser parseURL $url error : $e"
            try {
                DebugLog.log(errorMsg)
            } catch (ec: Throwable) {
                // This runs only if the debug logger itself throws.
                println("DEBUG: $errorMsg")
            }
            MediaUtils.createEmptyResult(url, e.message ?: "unknown")
        }
    }
}
