/*
 * Turns a CapCut template page into one downloadable video item. parseUrl fetches the page HTML
 * with fixed browser-style headers and takes the numeric id from the URL, or else from the body.
 * It then decodes the router JSON embedded in the page and walks that JSON tree depth-first for
 * the template object. buildResult maps that object's fields onto a DownloadItem. Errors caught
 * along the way end in an empty result carrying a reason string instead of propagating.
 */
package unnamed

import java.net.URLDecoder
import java.util.regex.Pattern
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

class CapCutMediaParser : MediaParser() {

    private val headers = defaultHeaders

    /**
     * The client is built on the first fetch, not when the parser is constructed.
     */
    private val clientLazy = lazy { OkHttpClient() }

    override fun getSiteName(): String = "capcut"

    /**
     * matches() requires the whole URL to fit one of the four patterns. Short v.capcut.com links
     * match too, even though their URL carries no template id.
     */
    override fun matchesUrl(url: String): Boolean = urlPatterns.any { it.matcher(url).matches() }

    override suspend fun parseUrl(url: String): MediaParseResult {
        return try {
            val body = fetchBody(url)
            if (body == null) {
                return MediaUtils.createEmptyResult(url, "no_media_found")
            }
            // The id must be at least 10 digits and may follow one extra path segment. For
            // example, capcut.com/templates/some-name/7123456789012 yields 7123456789012.
            val match = videoIdPattern.find(url)
            val extractedId = match?.groupValues?.get(1)
            // An id found in the URL takes precedence. The page body is searched only when the URL
            // has none, as with short links.
            val videoId = extractedId ?: extractTemplateId(body) ?: return MediaUtils.createEmptyResult(url, "unknown_video_id")
            val root = parseRouterData(body) ?: return MediaUtils.createEmptyResult(url, "no_media_found")
            // This takes the first templateDetail object in traversal order. One without a
            // templateId key is kept as is.
            var node = findTemplateDetail(root)
            // A template detail for another template id is not the one requested
            if (node == null || node.optString("templateId", "").let { it.isNotEmpty() && it != videoId }) {
                node = findTemplateById(root, videoId)
            }
            node ?: return MediaUtils.createEmptyResult(url, "no_media_found")
            return buildResult(url, videoId, node)
        } catch (e: Throwable) {
            val message = "CapCutMediaParser parseURL $url error : $e"
            // If DebugLog itself throws, the message still reaches standard output.
            try {
                DebugLog.log(message)
            } catch (e1: Throwable) {
                println("DEBUG: $message")
            }
            MediaUtils.createEmptyResult(url, e.message ?: "unknown")
        }
    }

    override fun applyRemoteConfig(verbose: Boolean) { }

    override fun release() { }

    /**
     * Returns null both for an empty body and for any exception. Callers treat the two the same
     * way.
     */
    private fun fetchBody(url: String): String? {
        try {
            val builder = Request.Builder()
            builder.url(url)
            for ((key, value) in headers) {
                builder.addHeader(key, value)
            }
            val request = builder.build()
            // execute() blocks the calling thread until the response arrives.
            val response = clientLazy.value.newCall(request).execute()
            val text = MediaUtils.readBodyString(response.body)
            if (text.isNotEmpty()) {
                return text
            }
        } catch (e: Throwable) {
            val message = "CapCutMediaParser fetchBody $url error : $e"
            try {
                DebugLog.log(message)
            } catch (e1: Throwable) {
                println("DEBUG: $message")
            }
        }
        return null
    }

    override fun getDefaults(): Map<String, String> = HashMap()

    companion object {
        // These headers are added to every page request.
        private val defaultHeaders = mapOf(
            "User-Agent" to "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/93.0.4577.82 Safari/537.36 Edg/93.0.961.52",
            "Accept" to "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,*/*;q=0.8",
            "Accept-Language" to "en-US,en;q=0.9"
        )

        private val urlPatterns = arrayListOf(
            Pattern.compile("(?i)https?://([a-zA-Z0-9-]+\\.)?capcut\\.com/template-detail/.*"),
            Pattern.compile("(?i)https?://([a-zA-Z0-9-]+\\.)?capcut\\.com/templates/.*"),
            Pattern.compile("(?i)https?://([a-zA-Z0-9-]+\\.)?capcut\\.com/template/.*"),
            Pattern.compile("(?i)https?://v\\.capcut\\.com/.*")
        )

        private val videoIdPattern = Regex("(?i)capcut\\.com/(?:template-detail|templates|template)/(?:[^/]+/)?(\\d{10,})")
        // Captures the text of the script element with id RENDER_DATA. Because the capture is
        // [^<]+, the content must contain no '<' to match.
        private val renderDataPattern = Regex("(?is)<script[^>]*id=[\"']RENDER_DATA[\"'][^>]*>([^<]+)</script>")

        // Recursive depth-first search. A templateDetail key whose value is not a JSONObject is
        // not returned, and the search then continues into all keys, including that value.
        private fun findTemplateDetail(value: Any?): JSONObject? {
            when (value) {
                is JSONObject -> {
                    if (value.has("templateDetail")) { (value.opt("templateDetail") as? JSONObject)?.let { return it } }
                    for (k in value.keys()) { findTemplateDetail(value.opt(k))?.let { return it } }
                }
                is JSONArray -> {
                    for (i in 0 until value.length()) { findTemplateDetail(value.opt(i))?.let { return it } }
                }
            }
            return null
        }

        // Both the matching templateId and a non-empty videoUrl are required, so an object that
        // only references the id without media is skipped.
        private fun findTemplateById(value: Any?, tid: String): JSONObject? {
            when (value) {
                is JSONObject -> {
                    val aid = value.optString("templateId", "")
                    val videoUrl = value.optString("videoUrl", "")
                    if (aid == tid && videoUrl.isNotEmpty()) return value
                    for (k in value.keys()) { findTemplateById(value.opt(k), tid)?.let { return it } }
                }
                is JSONArray -> {
                    for (i in 0 until value.length()) { findTemplateById(value.opt(i), tid)?.let { return it } }
                }
            }
            return null
        }

        // Tries each known embedding of the page's router data in turn
        private fun parseRouterData(body: String): JSONObject? {
            // Each stage that finds its anchor returns right away. If that JSON fails to parse,
            // the result is null and the later stages are not tried.
            val anchor = MediaUtils.extractJsonAfter(body, "id=\"__ROUTER_DATA__\"")
            if (anchor != null) {
                return try { JSONObject(anchor) } catch (e: Throwable) { null }
            }
            val anchor2 = MediaUtils.extractJsonAfter(body, "_ROUTER_DATA__")
            if (anchor2 != null) {
                return try { JSONObject(anchor2) } catch (e: Throwable) { null }
            }
            val pmatch = Regex("window\\._ROUTER_DATA\\s*=").find(body)
            if (pmatch != null) {
                // Parsing starts just after the '=' of the assignment.
                val start = pmatch.range.last + 1
                val pbody = MediaUtils.extractJsonFrom(body, start)
                if (pbody != null) {
                    return try { JSONObject(pbody) } catch (e: Throwable) { null }
                }
            }
            val m = renderDataPattern.find(body)
            if (m != null) {
                var json = m.groupValues[1]
                // RENDER_DATA content is URL-encoded. If decoding fails, the raw text is parsed
                // instead.
                try { json = URLDecoder.decode(json, "UTF-8") } catch (e: Throwable) { }
                val parsed = try { JSONObject(json) } catch (e: Throwable) { null }
                if (parsed != null) return parsed
            }
            return null
        }

        private fun normalizeUrl(url: String): String {
            var u = url
            if (u.isEmpty()) return ""
            u = MediaUtils.unescapeHtml(u).trim().replace("\\u002F", "/", false).replace("\\/","/", false)
            if (u.startsWith("//")) u = "https:$u"
            return u
        }

        private fun extractTemplateId(body: String): String? {
            videoIdPattern.find(body)?.groupValues?.get(1)?.let { return it }
            // The fallback accepts a quoted templateId of any digit length, unlike the 10-digit
            // minimum in videoIdPattern.
            Regex("\"templateId\"\\s*:\\s*\"(\\d+)\"").find(body)?.groupValues?.get(1)?.let { return it }
            return null
        }

        private fun buildResult(sourceUrl: String, videoId: String, root: JSONObject): MediaParseResult {
            val videoUrl = normalizeUrl(root.optString("videoUrl", ""))
            // Without a video URL there is nothing to download, so the template is reported as
            // having no media.
            if (videoUrl.isEmpty()) return MediaUtils.createEmptyResult(sourceUrl, "no_media_found")
            val title = MediaUtils.unescapeHtml(root.optString("title", ""))
            val description = MediaUtils.unescapeHtml(root.optString("desc", ""))
            val coverUrl = normalizeUrl(root.optString("coverUrl", ""))
            val authorObj = root.optJSONObject("author")
            val uploaderName = authorObj?.optString("name", "").orEmpty()
            // A relative profile path such as /profile/x gets the site origin prepended. This
            // uploader URL is then stored in the item's avatarUrl field.
            val uploaderUrl = authorObj?.optString("profileUrl", "").takeIf { !it.isNullOrEmpty() }?.let { if (it.startsWith("http")) it else "https://www.capcut.com" + it }.orEmpty()
            // A missing duration becomes 0.
            val duration = root.optLong("templateDuration", 0L)
            val id = videoId.let { "capcut#$it" }
            // An empty title falls back to the description, which may also be empty.
            val finalTitle = if (title.isEmpty()) description else title
            // When the type cannot be guessed from the URL, video/mp4 is used.
            val ext = MediaUtils.guessMimeType(videoUrl) ?: "video/mp4"
            val item = DownloadItem(
                id = id,
                userName = uploaderName,
                avatarUrl = uploaderUrl,
                title = finalTitle,
                source = "capcut",
                videoUrl = videoUrl,
                audioUrl = "",
                mimeType = ext,
                quality = "HD",
                resolution = "Best",
                thumbnailUrl = coverUrl,
                duration = duration,
                videoId = videoId
            )
            // The result always holds exactly one item, built from the single template object.
            return MediaParseResult(
                videoId,
                sourceUrl,
                0,
                listOf(item),
                null
            )
        }
    }
}
