package unnamed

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
)
