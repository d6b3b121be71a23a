/*
 * Resolves a public Telegram post link into downloadable videos. parseUrl rejects private and
 * invite links and turns the path into a channel and message id. It then fetches the post's embed
 * page with browser-like headers through a lazily built OkHttp client and hands the HTML to
 * parseVideoPage. That step pulls out text, author, video sources, durations and thumbnails with
 * regular expressions and builds one download item per distinct source. Every failure, including
 * exceptions, ends as an empty result carrying a reason code or the exception message rather than
 * a thrown error.
 */
package unnamed

import java.util.regex.Pattern
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Parses public Telegram channel post video URLs (t.me/&lt;channel&gt;/&lt;id&gt;, t.me/s/…).
 * Fetches the embed page of the post and extracts the video sources from it.
 */
class TelegramMediaParser : MediaParser() {

    companion object {
        /**
         * Desktop-browser headers; fetchBody sets each of them on every request.
         */
        @JvmField
        val DEFAULT_HEADERS: Map<String, String> = mapOf(
            "User-Agent" to "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/93.0.4577.82 Safari/537.36 Edg/93.0.961.52",
            "Accept" to "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,*/*;q=0.8",
            "Accept-Language" to "en-US,en;q=0.9",
        )

        @JvmField
        val PATTERNS: ArrayList<Pattern> = arrayListOf(
            Pattern.compile("(?i)https?://t\\.me/[^/]+/\\d+.*"),
            Pattern.compile("(?i)https?://t\\.me/s/[^/]+/\\d+.*"),
            Pattern.compile("(?i)https?://telegram\\.me/[^/]+/\\d+.*"),
            Pattern.compile("(?i)https?://telegram\\.dog/[^/]+/\\d+.*"),
        )

        /**
         * Matches either a video element or a player link carrying the widget class. The lazy .*?
         * makes each match stop at the first closing tag, so every video or player becomes its own
         * block.
         */
        @JvmField
        val VIDEO_TAG_PATTERN: Pattern = Pattern.compile(
            "(?is)<video\\b[^>]*class=\"[^\"]*tgme_widget_message_video[^\"]*\"[^>]*>.*?</video>|" +
            "(?is)<a\\b[^>]*class=\"[^\"]*tgme_widget_message_video_player[^\"]*\"[^>]*>.*?</a>",
        )

        /**
         * Group 1 is the src of a video tag; a player-link block with no video tag inside yields
         * no source and is skipped.
         */
        @JvmField
        val VIDEO_SRC_PATTERN = Regex("(?is)<video\\b[^>]*\\bsrc=\"([^\"]+)\"")

        @JvmField
        val THUMB_PATTERN = Regex("(?is)tgme_widget_message_video_thumb[^>]*background-image:url\\('([^']+)'\\)")

        /**
         * Captures digits and colons right after the duration element's opening tag, e.g. 1:05.
         */
        @JvmField
        val DURATION_PATTERN = Regex("(?is)tgme_widget_message_video_duration[^>]*>([\\d:]+)")

        /**
         * Tags become spaces before whitespace is collapsed, so adjacent words stay apart:
         * <b>Hi</b><br>there gives Hi there after trimming. Entities are unescaped last.
         */
        @JvmStatic
        fun stripHtml(value: String): String {
            if (value.isEmpty()) return ""
            val withoutTags = Pattern.compile("(?is)<[^>]+>").matcher(value).replaceAll(" ")
            val collapsed = Pattern.compile("\\s+").matcher(withoutTags).replaceAll(" ")
            return MediaUtils.unescapeHtml(collapsed.trim())
        }

        /**
         * Returns the inner HTML of the first element whose class list contains className as a
         * whole word, up to the first closing div, a, span or time tag, so content stops at the
         * first nested closing tag of those kinds. No match gives the empty string.
         */
        @JvmStatic
        fun extractByClass(html: String, className: String): String {
            val pattern = Pattern.compile(
                "(?is)<[^>]*class=\"[^\"]*\\b${Pattern.quote(className)}\\b[^\"]*\"[^>]*>(.*?)</(?:div|a|span|time)>",
            )
            val matcher = pattern.matcher(html)
            return if (matcher.find()) matcher.group(1) ?: "" else ""
        }

        @JvmStatic
        fun isChannelLink(url: String): Boolean {
            // Any link that fails to parse counts as not a channel link.
            val parsed = try {
                val builder = HttpUrlBuilder()
                builder.parse(url, null)
                builder.build()
            } catch (t: Throwable) {
                return false
            }
            // Empty segments from doubled or trailing slashes are dropped before checking.
            val segments = parsed.pathSegments.filter { it.isNotEmpty() }
            if (segments.isEmpty()) return false
            val first = segments[0]
            // Paths under c or joinchat, or starting with +, are treated as private or invite
            // links; e.g. /c/123/45 and /+abc return true.
            return first.equals("c", ignoreCase = true) ||
                first.equals("joinchat", ignoreCase = true) ||
                first == "+" ||
                first.startsWith("+")
        }

        /**
         * Tries the /s/<channel>/<id> form first, then <channel>/<id> with reserved path names
         * excluded and a digits-only id. For example, /s/news/42 and /news/42 both give news and
         * 42. /s/news gives null, because the second pass sees channel s with the non-numeric id
         * news.
         */
        @JvmStatic
        fun parseChannelRef(url: String): ChannelRef? {
            val parsed = try {
                val builder = HttpUrlBuilder()
                builder.parse(url, null)
                builder.build()
            } catch (t: Throwable) {
                return null
            }
            val segments = parsed.pathSegments.filter { it.isNotEmpty() }
            if (segments.size >= 2 && segments[0] == "s") {
                val channel = segments[1]
                val messageId = segments.getOrNull(2)
                if (channel.isNotEmpty() && !messageId.isNullOrEmpty() && messageId.all { it.isDigit() }) {
                    return ChannelRef(channel, messageId)
                }
            }
            if (segments.size >= 2) {
                val channel = segments[0]
                val messageId = segments[1]
                if (!channel.equals("c", ignoreCase = true) &&
                    !channel.equals("joinchat", ignoreCase = true) &&
                    !channel.equals("addstickers", ignoreCase = true) &&
                    !channel.equals("proxy", ignoreCase = true) &&
                    !channel.equals("socks", ignoreCase = true) &&
                    !channel.startsWith("+") &&
                    messageId.all { it.isDigit() }
                ) {
                    return ChannelRef(channel, messageId)
                }
            }
            return null
        }

        @JvmStatic
        fun parseVideoPage(url: String, channel: String, messageId: String, html: String): MediaParseResult {
            // The post text and author come from the first element with each class. An empty owner
            // name falls back to the author element, and then the title falls back to the channel
            // name.
            val text = stripHtml(extractByClass(html, "tgme_widget_message_text"))
            var owner = stripHtml(extractByClass(html, "tgme_widget_message_owner_name"))
            if (owner.isEmpty()) {
                owner = stripHtml(extractByClass(html, "tgme_widget_message_author"))
            }
            val title = if (owner.isEmpty()) channel else owner
            val channelUrl = "https://t.me/$channel"
            val items = ArrayList<DownloadItem>()
            val seenUrls = HashSet<String>()
            val matcher = VIDEO_TAG_PATTERN.matcher(html)
            var index = 0
            while (matcher.find()) {
                val block = matcher.group() ?: continue
                val src = VIDEO_SRC_PATTERN.find(block)?.groupValues?.get(1) ?: ""
                val videoUrl = MediaUtils.unescapeHtml(src)
                // Blocks without a source, and sources already taken from an earlier block, are
                // skipped without advancing index.
                if (videoUrl.isEmpty() || !seenUrls.add(videoUrl)) continue

                // The duration is looked up in the video block first, then in the whole page.
                val durationText = DURATION_PATTERN.find(block)?.groupValues?.get(1)
                    ?: DURATION_PATTERN.find(html)?.groupValues?.get(1)
                var duration = 0L
                // Parts are read as hours, minutes and seconds from the right and converted to
                // milliseconds: 1:05 gives 65000 and 1:02:03 gives 3723000. Four or more parts
                // give 0.
                if (durationText != null && durationText.isNotBlank()) {
                    val parts = durationText.trim().split(':')
                    try {
                        duration = when (parts.size) {
                            1 -> parts[0].toLong() * 1000L
                            2 -> (parts[0].toLong() * 60L + parts[1].toLong()) * 1000L
                            3 -> (parts[0].toLong() * 3600L + parts[1].toLong() * 60L + parts[2].toLong()) * 1000L
                            else -> 0L
                        }
                    } catch (t: Throwable) {
                        // An unparseable duration stays at zero.
                    }
                }

                // As with the duration, a block without its own thumbnail takes the first one on
                // the page, and none at all gives the empty string.
                val thumbnail = MediaUtils.unescapeHtml(
                    THUMB_PATTERN.find(block)?.groupValues?.get(1)
                        ?: THUMB_PATTERN.find(html)?.groupValues?.get(1)
                        ?: "",
                )
                // Sources whose type cannot be guessed are labelled video/mp4.
                val mimeType = MediaUtils.guessMimeType(videoUrl) ?: "video/mp4"
                // Item ids count only kept videos, so the ids of one post run telegram#news#42#0,
                // telegram#news#42#1 and so on without gaps; the last field holds
                // channel/messageId.
                items.add(
                    DownloadItem(
                        "telegram#$channel#$messageId#$index", title, channelUrl, text, "telegram", videoUrl, "",
                        mimeType, "HD", "Best", thumbnail, duration, 0L, 0L, "$channel/$messageId",
                    ),
                )
                index++
            }
            // A page without any usable video source reports no_media_found after logging.
            if (items.isEmpty()) {
                val message = "TelegramMediaParser $channel/$messageId no video tags found"
                try {
                    // If logging itself throws, the message is printed to standard output instead.
                    DebugLog.log(message)
                } catch (t: Throwable) {
                    println("DEBUG: $message")
                }
                return MediaUtils.createEmptyResult(url, "no_media_found")
            }
            System.currentTimeMillis()
            return MediaParseResult(messageId, url, 0, items, null)
        }
    }

    @JvmField
    val headers: Map<String, String> = DEFAULT_HEADERS

    /**
     * Built on first use by fetchBody, which casts the value to OkHttpClient.
     */
    @JvmField
    val httpClient: Lazy<Any?> = lazy(TimeoutHolder(11))

    override fun release() {}

    override fun applyRemoteConfig(enabled: Boolean) {}

    override fun getSiteName(): String = "telegram"

    override fun matchesUrl(url: String): Boolean = PATTERNS.any { it.matcher(url).matches() }

    override suspend fun parseUrl(
        url: String,
    ): MediaParseResult {
        try {
            // The private-link check runs first so such links get their own reason code instead of
            // unknown_video_id.
            if (isChannelLink(url)) {
                return MediaUtils.createEmptyResult(url, "telegram_private_not_supported")
            }
            val ref = parseChannelRef(url) ?: return MediaUtils.createEmptyResult(url, "unknown_video_id")
            // Fetches the single-post embed page; a null body means the request failed or returned
            // nothing.
            val html = fetchBody("https://t.me/${ref.channel}/${ref.messageId}?embed=1&single")
                ?: return MediaUtils.createEmptyResult(url, "no_media_found")
            // The phrase is matched case-insensitively anywhere in the page, before any video
            // parsing.
            if (html.contains("Media is too big", ignoreCase = true)) {
                return MediaUtils.createEmptyResult(url, "telegram_media_too_big")
            }
            return parseVideoPage(url, ref.channel, ref.messageId, html)
        } catch (t: Throwable) {
            // Any exception from the steps above becomes an empty result whose reason is the
            // exception message, or unknown when it has none.
            val message = "TelegramMediaParser parseURL $url error : $t"
            try {
                DebugLog.log(message)
            } catch (e: Throwable) {
                println("DEBUG: $message")
            }
            return MediaUtils.createEmptyResult(url, t.message ?: "unknown")
        }
    }

    override fun getDefaults(): MutableMap<String, Any> = hashMapOf()

    /**
     * Blocking call that runs on the caller's thread. It returns the body text, or null when the
     * body is empty or the request or read throws, in which case the error is logged first.
     */
    fun fetchBody(url: String): String? {
        try {
            val builder = Request.Builder()
            builder.url(url)
            headers.forEach { (key, value) ->
                builder.header(key, value.toString())
            }
            val request = builder.build()
            val client = httpClient.value as OkHttpClient
            val response = client.newCall(request).execute()
            val body = MediaUtils.readBodyString(response.body)
            if (body.length != 0) {
                return body
            }
        } catch (t: Throwable) {
            val message = "TelegramMediaParser fetchBody $url error : $t"
            try {
                DebugLog.log(message)
            } catch (e: Throwable) {
                println("DEBUG: $message")
            }
        }
        return null
    }
}
