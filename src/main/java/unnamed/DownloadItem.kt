package unnamed

/**
 * One downloadable stream of a link (one quality), and later the record of its download.
 * The parsers fill the first fifteen fields; the download manager fills the rest.
 */
data class DownloadItem @JvmOverloads constructor(
    var id: String = "",
    var userName: String? = null,
    var avatarUrl: String? = null,
    var title: String? = null,
    var source: String = "",
    var videoUrl: String = "",
    var audioUrl: String = "",
    var mimeType: String = "",
    var quality: String = "",
    var resolution: String = "",
    var thumbnailUrl: String = "",
    var duration: Long = 0L,
    var timestamp: Long = System.currentTimeMillis(),
    var size: Long = 0L,
    var videoId: String = "",
    var sourceUrl: String = "",
    var status: Int = 0,
    var fileName: String = "",
    var uri: String = "",
    var downloadedBytes: Long = 0L,
    var dateAdded: Long = 0L,
    var error: String? = null,
) {
    fun hasVideo(): Boolean = videoUrl.isNotEmpty()

    fun hasAudio(): Boolean = audioUrl.isNotEmpty()

    /** An HLS playlist rather than a single media file. */
    fun isHls(): Boolean = mimeType.equals("application/x-mpegURL", true) || videoUrl.contains(".m3u8", true)
}
