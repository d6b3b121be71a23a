package unnamed

import java.util.Locale
import okhttp3.ResponseBody

/**
 * Small helpers shared by the site parsers: result building, response bodies, HTML text and
 * meta tags, JSON embedded in pages, MIME types and quality labels.
 */
object MediaUtils {
    private val META_TAG = Regex("(?is)<meta\\b[^>]*>")
    /**
     * The \1 back-reference makes the closing quote match the opening one, so a value may hold the
     * other quote kind. (?is) ignores case and lets '.' cross newlines.
     */
    private val META_KEY = Regex("(?is)\\b(?:property|name|itemprop)\\s*=\\s*([\"'])(.*?)\\1")
    private val META_CONTENT = Regex("(?is)\\bcontent\\s*=\\s*([\"'])(.*?)\\1")
    /**
     * "&#x41;" and "&#65;" both give "A". A reference must end with ';'.
     */
    private val ENTITY = Regex("&(#[xX][0-9a-fA-F]+|#\\d+|[a-zA-Z]+);")
    private val NAMED_ENTITIES = mapOf(
        "amp" to "&", "lt" to "<", "gt" to ">", "quot" to "\"", "apos" to "'", "nbsp" to "\u00a0",
    )
    private val MIME_TYPES = mapOf(
        "mp4" to "video/mp4", "m4v" to "video/mp4", "webm" to "video/webm", "mov" to "video/quicktime",
        "mkv" to "video/x-matroska", "3gp" to "video/3gpp", "m3u8" to "application/x-mpegURL",
        "mpd" to "application/dash+xml", "mp3" to "audio/mpeg", "m4a" to "audio/mp4", "aac" to "audio/aac",
        "ogg" to "audio/ogg", "opus" to "audio/opus", "wav" to "audio/wav", "gif" to "image/gif",
        "jpg" to "image/jpeg", "jpeg" to "image/jpeg", "png" to "image/png", "webp" to "image/webp",
    )

    /** A failed result for [url]: status 1, no streams, and [error] as the message. */
    @JvmStatic
    fun createEmptyResult(url: String, error: String): MediaParseResult =
        MediaParseResult(null, url, 1, emptyList(), error)

    /** The whole body as text, or "" when there is none. */
    @JvmStatic
    fun readBodyString(body: ResponseBody?): String = body?.use { it.string() } ?: ""

    /** Decodes HTML character references (named, decimal and hex); unknown names stay as they are. */
    @JvmStatic
    fun unescapeHtml(text: String): String {
        // Without '&' there is nothing to decode, so the same string is returned.
        if (text.indexOf('&') < 0) return text
        return ENTITY.replace(text) { m ->
            val ref = m.groupValues[1]
            when {
                // "#x" is tested before "#" because a hex reference also starts with '#'.
                ref.startsWith("#x") || ref.startsWith("#X") ->
                    ref.substring(2).toIntOrNull(16)?.let { String(Character.toChars(it)) } ?: m.value
                ref.startsWith("#") -> ref.substring(1).toIntOrNull()?.let { String(Character.toChars(it)) } ?: m.value
                else -> NAMED_ENTITIES[ref.lowercase(Locale.ROOT)] ?: m.value
            }
        }
    }

    /** The page's meta tags as key (property, name or itemprop) to unescaped content; the first of a key wins. */
    @JvmStatic
    fun parseMetaTags(html: String): Map<String, String> {
        val tags = LinkedHashMap<String, String>()
        for (tag in META_TAG.findAll(html)) {
            // A tag lacking either a key or a content attribute is skipped.
            val key = META_KEY.find(tag.value)?.groupValues?.get(2) ?: continue
            val content = META_CONTENT.find(tag.value)?.groupValues?.get(2) ?: continue
            // Keys keep their case, so "og:Title" and "og:title" are separate entries. For two
            // "og:image" tags, the first is kept.
            if (key.isNotEmpty() && !tags.containsKey(key)) tags[key] = unescapeHtml(content)
        }
        return tags
    }

    /** Un-escapes a URL taken from JSON or HTML: "\/" and "\u0025"-style escapes and HTML references. */
    @JvmStatic
    fun normalizeUrl(url: String): String {
        val unescaped = Regex("\\\\u([0-9a-fA-F]{4})").replace(url.replace("\\/", "/")) {
            // Four hex digits always fit one char. A character outside the BMP arrives as two
            // escapes.
            it.groupValues[1].toInt(16).toChar().toString()
        }
        return unescapeHtml(unescaped)
    }

    /** The MIME type for the file extension of [url]'s path, or null when it is not a known one. */
    @JvmStatic
    fun guessMimeType(url: String): String? {
        val path = url.substringBefore('#').substringBefore('?')
        val name = path.substringAfterLast('/')
        // A name with no dot has no extension.
        if (!name.contains('.')) return null
        return MIME_TYPES[name.substringAfterLast('.').lowercase(Locale.ROOT)]
    }

    /** The label shown for a video height: SD below 720, HD, Full HD, 2K and 4K. */
    @JvmStatic
    fun getQualityLabel(height: Int): String = when {
        // Each bound is the lowest height of its label: 1200 gives "Full HD" and 719 gives "SD".
        height >= 2160 -> "4K"
        height >= 1440 -> "2K"
        height >= 1080 -> "Full HD"
        height >= 720 -> "HD"
        else -> "SD"
    }

    /** The height in a label such as "720p" or "1080p60", or 0 when it has no number. */
    @JvmStatic
    fun parseResolution(label: String): Int =
        Regex("(\\d{3,4})").find(label)?.groupValues?.get(1)?.toIntOrNull() ?: 0

    /** The JSON object or array that starts at the first '{' or '[' at or after [start], or null. */
    @JvmStatic
    fun extractJsonFrom(text: String, start: Int): String? {
        var begin = start
        // Text before the first bracket is skipped.
        while (begin < text.length && text[begin] != '{' && text[begin] != '[') begin++
        if (begin >= text.length) return null
        var depth = 0
        var inString = false
        var i = begin
        while (i < text.length) {
            val c = text[i]
            if (inString) {
                // A backslash skips the next character, so \" does not end the string.
                if (c == '\\') i++ else if (c == '"') inString = false
            } else when (c) {
                '"' -> inString = true
                '{', '[' -> depth++
                '}', ']' -> if (--depth == 0) return text.substring(begin, i + 1)
            }
            i++
        }
        // Brackets still open at the end of the text give null.
        return null
    }

    /** The JSON value that follows the first match of [pattern] in [text], or null. */
    @JvmStatic
    fun extractJsonAfter(pattern: Regex, text: String): String? {
        val match = pattern.find(text) ?: return null
        // The search starts just after the match, so the JSON must follow it.
        return extractJsonFrom(text, match.range.last + 1)
    }

    /** The JSON value that follows the first [token] in [text], or null. */
    @JvmStatic
    fun extractJsonAfter(text: String, token: String): String? {
        val at = text.indexOf(token)
        // A token that is not found gives null.
        return if (at < 0) null else extractJsonFrom(text, at + token.length)
    }
}
