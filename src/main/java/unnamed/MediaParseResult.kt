package unnamed

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * What a parser gives for one link: status 0 with the streams (one DownloadItem a quality), or a
 * non-zero status with the error text and no streams.
 */
data class MediaParseResult @JvmOverloads constructor(
    var id: String? = null,
    var url: String,
    var status: Int = 0,
    var streams: List<DownloadItem> = emptyList(),
    var error: String? = null,
    var timestamp: Long = System.currentTimeMillis(),
) {
    /** The link's host; null when the link is not an http(s) URL. */
    val host: String? get() = url.trim().toHttpUrlOrNull()?.host

    /** The host as written in the link, for a link that does not parse as an http(s) URL. */
    val fallbackHost: String? get() = url.trim().substringAfter("://").substringBefore('/').substringBefore('?').ifEmpty { null }
}
