package unnamed

import java.util.regex.Pattern
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

class PornhubMediaParser : MediaParser() {

    override fun getSiteName() = "pornhub"

    private val headers: Map<String, String> = defaultHeaders
    override fun getDefaults(): MutableMap<String, String> = HashMap()
    override fun applyRemoteConfig(enabled: Boolean) {}

    private val cache = HashMap<String, Any>()
    private val cookieJar = HostCookieJar()
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .cookieJar(cookieJar)
            .build()
    }

    override fun matchesUrl(url: String): Boolean {
        return urlPatterns.any { it.matcher(url).matches() }
    }

    override suspend fun parseUrl(url: String): MediaParseResult {
        try {
            val parts = parseUrlParts(url)
                ?: return MediaUtils.createEmptyResult(url, "unknown_video_id")
            val (initialHost, initialDomain, viewKey) = parts

            var host = initialHost
            var domain = initialDomain

            // Links on this host are served through pornhub.com, so host and domain are both
            // rewritten before any cookie is set or page is fetched.
            if (domain.equals("thruporn.com", true))  {
                host = "www.pornhub.com"
                domain = "pornhub.com"
            }

            // The age cookies have to be in the jar before the first fetch, or the first response
            // may be the age-gate page, which has no flashvars.
            setAgeCookies(host, domain)

            // A page counts as usable only when it contains a flashvars block. Null means an
            // error, a 403/410 response or an empty body.
            var html = fetchVideoPage(host, domain, viewKey, "pc")

            // Retry with platform=tv when the pc page has no flashvars
            if (html.isNullOrEmpty() || !hasFlashvars(html)) {
                debugLog("${TAG} ${viewKey} pc page missing flashvars, retrying platform=tv")
                html = fetchVideoPage(host, domain, viewKey, "tv")
            }

            // Still no flashvars: try the other pornhub hosts and subdomains
            if (html.isNullOrEmpty() || !hasFlashvars(html)) {
                // Each alternate host gets its own age cookies, because the cookies are scoped to
                // that host's domain. The loop stops at the first page that has flashvars, and
                // `host` is updated so later Referer headers match it. If no alternate works,
                // `html` keeps the last one tried.
                for (alternateHost in buildHostVariants(domain)) {
                    if (alternateHost.equals(host, true)) continue
                    // Bare domains and subdomain variants both reduce to the registrable domain
                    // here, for example "de.pornhub.org" becomes "pornhub.org".
                    val alternateDomain = HOST_PATTERN.find(alternateHost)?.value ?: continue

                    debugLog("${TAG} ${viewKey} trying alternate host ${alternateHost}")

                    setAgeCookies(alternateHost, alternateDomain)

                    html = fetchVideoPage(alternateHost, alternateDomain, viewKey, "pc")
                    if (!html.isNullOrEmpty() && hasFlashvars(html)) {
                        host = alternateHost
                        break
                    }
                }
            }

            if (html.isNullOrEmpty()) {
                return MediaUtils.createEmptyResult(url, "no_media_found")
            }

            // Marker strings are checked only when flashvars are missing. A playable page that
            // happens to contain one of these words is still parsed.
            if (!hasFlashvars(html)
                && (html.contains("ageDisclaimer", true)
                        || html.contains("geoBlocked", true)
                        || html.contains("This content is unavailable in your country", true)
                        || html.contains("removedVideo", true)
                        || html.contains("noVideo", true))
            ) {
                debugLog("${TAG} ${viewKey} still on age-gate/geo/removed page")
                return MediaUtils.createEmptyResult(url, "pornhub_age_or_geo_blocked")
            }

            val mediaParseResult = buildMediaResult(viewKey, url, host, html)
            System.currentTimeMillis()
            return mediaParseResult
        } catch (e: Throwable) {
            debugLog("${TAG} parseURL ${url} error : ${e}")
            return MediaUtils.createEmptyResult(url, e.message ?: "unknown")
        }
    }

    override fun release() {}

    private fun debugLog(message: String) {
        try {
            DebugLog.log(message)
        } catch (e: Throwable) {
            println("DEBUG: $message")
        }
    }

    private fun fetchVideoPage(host: String, domain: String, viewKey: String, platform: String): String? {
        try {
            // This "platform" cookie replaces the "pc" value written by setAgeCookies, so the
            // `platform` argument decides which page variant is served.
            cookieJar.saveFromResponse(
                HttpUrlBuilder().scheme("https").host(host).build(),
                listOf(Cookie.Builder().domain(domain).name("platform").value(platform).build())
            )

            val request = Request.Builder()
                .url("https://$host/view_video.php?viewkey=$viewKey")
                .header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,*/*;q=0.8")
                .header("Accept-Language", "en-US,en;q=0.9")
                .header("Referer", "https://$host/")
                .header("Sec-Fetch-Dest", "document")
                .header("Sec-Fetch-Mode", "navigate")
                .header("Sec-Fetch-Site", "same-origin")
                .header("Upgrade-Insecure-Requests", "1")
                .apply {
                    // Default headers are applied last, so a same-named entry there replaces the
                    // value set above.
                    for ((key, value) in this@PornhubMediaParser.headers) {
                        header(key, value)
                    }
                }
                .build()

            val response = client.newCall(request).execute()
            val body = MediaUtils.readBodyString(response.body)
            val code = response.code
            val finalUrl = response.request.url
            debugLog("${TAG} fetchVideoPage host=${host} platform=${platform} code=${code} finalUrl=${finalUrl} bodyLen=${body.length} hasFlashvars=${hasFlashvars(body)}")

            // 410/403 and empty bodies count as no page
            if (code == 410 || code == 403 || body.isEmpty()) {
                return null
            }
            return body
        } catch (e: Throwable) {
            debugLog("${TAG} fetchVideoPage ${host}/${viewKey} error : $e")
            return null
        }
    }

    private fun buildMediaResult(viewKey: String, responseUrl: String, host: String, html: String): MediaParseResult {
        val tags = MediaUtils.parseMetaTags(html)
        // Title sources are tried in order. Group 2 is used because group 1 only records the quote
        // character, so the closing quote must match the opening one.
        val rawTitle = TITLE_PATTERN.find(html)?.groupValues?.get(2)
            ?: SHARE_TITLE_PATTERN.find(html)?.groupValues?.get(2)
            ?: tags["twitter:title"]
            ?: tags["og:title"]
            ?: ""
        val title = MediaUtils.unescapeHtml(rawTitle)
        var image = tags["og:image"] ?: tags["twitter:image"] ?: ""
        val list = java.util.ArrayList<DownloadItem>()
        val seen = java.util.HashSet<String>()
        var duration = 0L

        val flashvarsJson = MediaUtils.extractJsonAfter(FLASHVARS_PATTERN, html)
        if (flashvarsJson != null) {
            try {
                val fv = JSONObject(flashvarsJson)
                image = fv.optString("image_url", image)
                // `video_duration` is in seconds and is stored in milliseconds, for example 125
                // becomes 125000. A missing value gives 0.
                duration = fv.optLong("video_duration", 0) * 1000
                val mediaDefinitions = fv.optJSONArray("mediaDefinitions")
                if (mediaDefinitions != null) {
                    for (i in 0 until mediaDefinitions.length()) {
                        val md = mediaDefinitions.optJSONObject(i) ?: continue
                        val videoUrl = md.optString("videoUrl", "")
                        if (videoUrl.isEmpty()) continue
                        val quality = parseQuality(md.opt("quality"))

                        // get_media URLs answer with a JSON list of the actual media URLs
                        if (videoUrl.contains("/video/get_media")) {
                            for ((resolvedUrl, qualityLabel) in fetchIndirectMedias(videoUrl, host)) {
                                addMedia(list, seen, viewKey, title, image, duration, resolvedUrl, qualityLabel)
                            }
                        } else {
                            addMedia(list, seen, viewKey, title, image, duration, videoUrl, quality)
                        }
                    }
                }
            } catch (e: Throwable) {
                debugLog("${TAG} flashvars parse error : ${e}")
            }
        } else {
            debugLog("${TAG} ${viewKey} no flashvars block found")
        }

        // Fall back to the download buttons of the page
        if (list.isEmpty()) {
            for (match in DOWNLOAD_LINK_PATTERN.findAll(html)) {
                addMedia(list, seen, viewKey, title, image, duration, match.groupValues[2], "")
            }
        }

        if (list.isEmpty()) {
            return MediaUtils.createEmptyResult(responseUrl, "no_media_found")
        }

        // Keep one item per height; items without a height go last
        val best = LinkedHashMap<Int, DownloadItem>()
        val rest = ArrayList<DownloadItem>()
        for (item in list) {
            // The resolution holds values like "720p". If it has none, 3–4 digits are taken from
            // quality. Otherwise -1 is used, which puts the item in `rest`.
            val quality = item.resolution.removeSuffix("p").toIntOrNull()
                ?: Regex("""(\d{3,4})""").find(item.quality)?.groupValues?.get(1)?.toIntOrNull()
                ?: -1
            if (quality <= 0) {
                rest.add(item)
                continue
            }
            val existing = best[quality]
            if (existing == null) {
                best[quality] = item
            } else if (existing.isHls() && !item.isHls()) {
                best[quality] = item
            }
        }

        val final = ArrayList<DownloadItem>(best.size + rest.size)
        // Heights are listed from highest to lowest. Each surviving item gets a new id and resolution
        // based on its height, so ids are unique across the heights.
        for ((quality,item) in best.entries.sortedWith(compareByDescending { it.key })) {
            final.add(item.copy(
                id = "pornhub#${item.videoId}#$quality",
                resolution = "${quality}p",
                quality = MediaUtils.getQualityLabel(quality),
            ))
        }

        // Items without a known height keep their insertion order and come after all sized items.
        final.addAll(rest)

        return MediaParseResult(
            viewKey,
            responseUrl,
            0,
            final,
            null
        )
    }

    companion object {
        val defaultHeaders: Map<String, String> = mapOf(
            "User-Agent" to "Mozilla/5.0 (Linux; Android 14; Pixel 8) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/131.0.0.0 Mobile Safari/537.36"
        )

        private val domains = listOf(
            "pornhub.com",
            "pornhub.org",
            "pornhub.net",
            "pornhubpremium.com",
            "pornhubpremium.org",
            "pornhubpremium.net"
        )

        private val subdomains = listOf(
            "www",
            "de",
            "fr",
            "es",
            "it",
            "nl",
            "jp",
            "pt",
            "ru",
            "cn",
            "pl",
            "cz",
            "rt",
            "ar"
        )

        private const val TAG = "PornhubMediaParser"

        private val urlPatterns: java.util.ArrayList<Pattern> = arrayListOf(
            Pattern.compile("(?i)https?://([a-zA-Z0-9-]+\\.)?pornhub(?:premium)?\\.(com|net|org)/.*"),
            Pattern.compile("(?i)https?://(www\\.)?thruporn\\.com/video/.*"),
        )

        private val HOST_PATTERN = "(?i)(?:pornhub(?:premium)?\\.(?:com|net|org)|thruporn\\.com)".toRegex()

        private val EMBED_ID_PATTERN = Regex("""(?i)/(?:embed|shorties)/([0-9a-z]+)""")

        private val VIDEO_ID_PATTERN = Regex("""(?i)/video/([0-9a-z]+)""")

        private val TITLE_PATTERN = Regex("""data-video-title=(['"])(.*?)\1""")

        private val SHARE_TITLE_PATTERN = Regex("""shareTitle['"]?\s*[=:]\s*(['"])(.*?)\1""")

        private val FLASHVARS_PATTERN = Regex("""var\s+flashvars_\d+\s*=""")

        private val DOWNLOAD_LINK_PATTERN = Regex("""<a[^>]+\bclass=["'][^"']*downloadBtn[^"']*["'][^>]+\bhref=(["'])(.*?)\1""", RegexOption.IGNORE_CASE)

        private val HEIGHT_PATTERN = Regex("""(?i)(\d{3,4})[pP]?_\d+[kK]""")

        /**
         * `seen` must be shared across all calls for one video. Deduplication uses the decoded URL
         * with its fragment removed.
         */
        fun addMedia(list: java.util.ArrayList<DownloadItem>, seen: java.util.HashSet<String>, videoKey: String, title: String, image: String, duration: Long, rawUrl: String, quality: String) {

            val mediaurl = MediaUtils.unescapeHtml(rawUrl).substringBefore("#")
            // The URL is recorded in `seen` before the DASH check, so a skipped .mpd URL is also
            // never added again.
            if (mediaurl.isEmpty() || !seen.add(mediaurl)) {
                return
            }

            // Skip DASH manifests
            if (mediaurl.contains(".mpd", true)) {
                return
            }

            val isHls = mediaurl.contains(".m3u8", true)
            // The given quality wins. If it is empty or not numeric, the height is read from URL
            // segments such as "720P_4000K" (720), otherwise -1.
            var height = quality.toIntOrNull()
                ?: HEIGHT_PATTERN.find(mediaurl)?.groupValues?.get(1)?.toIntOrNull()
                ?: -1

            val qualityText = if (height > 0) "${height}p" else if (isHls) "HLS" else ""
            val formatted = if (height > 0) MediaUtils.getQualityLabel(height) else "SD"
            // When there is no quality, a non-HLS item uses the current list size as its id
            // suffix, so several unsized items still get different ids. Every unlabelled HLS item
            // gets the suffix "hls".
            val id = "pornhub#${videoKey}#" + (if (quality.isEmpty()) (if (isHls) "hls" else list.size.toString()) else quality)
            val thumb = MediaUtils.unescapeHtml(image)
            val mime = if (isHls) "application/x-mpegURL" else MediaUtils.guessMimeType(mediaurl) ?: "video/mp4"
            list.add(DownloadItem(
                id = id,
                source = "pornhub",
                videoUrl = mediaurl,
                audioUrl = "",
                mimeType = mime,
                quality = formatted,
                resolution = qualityText,
                thumbnailUrl = thumb,
                duration = duration,
                videoId = videoKey,
                title = title
            ))
        }

        private fun parseUrlParts(url: String): Triple<String, String, String>? {
            // Returns null when the URL does not parse, its host is not a known domain, or no view
            // key can be found.
            val httpUrl = url.toHttpUrlOrNull() ?: return null
            val host = httpUrl.host
            val domain = HOST_PATTERN.find(host)?.value ?: return null
            val rawHost = host.ifEmpty { "www.${domain}" }

            // The view key is looked up in this order: the `viewkey` query parameter, then an
            // /embed/ or /shorties/ path, then a /video/ path.
            var viewKey = httpUrl.queryParameter("viewkey")

            if (viewKey == null) {
                viewKey = EMBED_ID_PATTERN.find(url)?.groupValues?.get(1)
            }

            if (viewKey == null) {
                viewKey = VIDEO_ID_PATTERN.find(url)?.groupValues?.get(1)
            }

            return if (viewKey != null) Triple(rawHost, domain, viewKey) else null
        }

        private fun buildHostVariants(host: String): List<String> {
            val variants = LinkedHashSet<String>()
            val hosts = listOf(host) + domains.filter { !it.equals(host, true) }
            for (h in hosts) {
                for (sub in subdomains) {
                    variants.add("$sub.$h")
                }
                variants.add(h)
            }
            return variants.toList()
        }

        /**
         * Always returns a string. Null and JSON null become "". Numbers are truncated to an
         * integer.
         */
        private fun parseQuality(value: Any?): String {
            when (value) {
                null, JSONObject.NULL -> return ""
                is Number -> return value.toInt().toString()
                is String -> return value
                is JSONArray -> {
                    // Array of qualities: keep the highest one
                    var best = -1
                    for (i in 0 until value.length()) {
                        val candidate = value.optString(i, "").toIntOrNull() ?: continue
                        if (candidate > best) best = candidate
                    }
                    return if (best > 0) best.toString() else ""
                }
                else -> return value.toString()
            }
        }

        private fun hasFlashvars(html: String): Boolean {
            return FLASHVARS_PATTERN.containsMatchIn(html)
        }
    }


    /**
     * Any failure returns the entries gathered so far, possibly an empty list, instead of
     * throwing. Entries without a videoUrl are dropped.
     */
    private fun fetchIndirectMedias(videoUrl: String, host: String): java.util.ArrayList<Pair<String, String>> {
        val urls = java.util.ArrayList<Pair<String, String>>()
        try {
            val request = Request.Builder()
                .url(videoUrl)
                .header("X-Requested-With", "XMLHttpRequest")
                .header("Accept", "application/json, text/javascript, */*; q=0.01")
                .header("Referer", "https://${host}/")
                .apply {
                    for ((key, value) in this@PornhubMediaParser.headers) {
                        header(key, value)
                    }
                }
                .build()

            val response = client.newCall(request).execute()
            val body = MediaUtils.readBodyString(response.body)
            debugLog("$TAG get_media code=${response.code} bodyLen=${body.length}")
            if (body.isEmpty()) {
                return urls
            }
            // A body starting with "<" is an HTML page, not the JSON array, and is treated as
            // having no media.
            if (body.trim().startsWith("<")) {
                return urls
            }

            val array = JSONArray(body)
            for (i in 0 until array.length()) {
                val obj = array.optJSONObject(i) ?: continue
                val url = obj.optString("videoUrl", "")
                val quality = parseQuality(obj.opt("quality"))
                if (url.length > 0) {
                    urls.add(Pair(url, quality))
                }
            }
        } catch (e: Throwable) {
            debugLog("$TAG fetchIndirectMedias $videoUrl error : $e")
        }
        return urls
    }

    /**
     * All cookies are scoped to `domain`, so they also apply to its subdomains. The "platform"
     * cookie set here is later replaced per fetch.
     */
    private fun setAgeCookies(host: String, domain: String) {
        val url = HttpUrlBuilder().scheme("https").host(host).build()
        val cookies = ArrayList<Cookie>()
        cookies.add(Cookie.Builder().domain(domain).name("age_verified").value("1").build())
        cookies.add(Cookie.Builder().domain(domain).name("accessAgeDisclaimerPH").value("2").build())
        cookies.add(Cookie.Builder().domain(domain).name("accessAgeDisclaimerUK").value("1").build())
        cookies.add(Cookie.Builder().domain(domain).name("accessPH").value("1").build())
        cookies.add(Cookie.Builder().domain(domain).name("platform").value("pc").build())
        cookieJar.saveFromResponse(url, cookies)
    }
}
