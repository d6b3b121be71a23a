package unnamed

/**
 * One download: the chosen stream(s) of a media link and, once started, its stored record
 * (table media_info). [status] holds a [DownloadStatus] ordinal; [uri] is the saved file;
 * [headers] are sent with its requests.
 * The parsers fill the first fifteen fields, in this order; the download manager fills the rest.
 */
data class DownloadItem @JvmOverloads constructor(
    var id: String = "",
    var userName: String? = null,
    var avatarUrl: String? = null,
    var title: String = "",
    var source: String = "",
    var videoUrl: String = "",
    var audioUrl: String = "",
    var mimeType: String = "",
    var quality: String = "",
    var resolution: String = "",
    var thumbnailUrl: String = "",
    var duration: Long = 0L,
    var timestamp: Long = System.currentTimeMillis(),
    var totalSize: Long = 0L,
    var videoId: String = "",
    var downloadedBytes: Long = 0L,
    var uri: String = "",
    var fileName: String = "",
    var status: Int = 0,
    var dateAdded: Long = 0L,
    var isVideo: Boolean = true,
    var isPlaylist: Boolean = false,
    var isStream: Boolean = false,
    var sourceUrl: String = "",
    var error: String? = null,
    var headers: Map<String, String> = emptyMap(),
) {
    /**
     * Compares ordinals, so reordering DownloadStatus changes what stored rows mean.
     */
    fun isCompleted(): Boolean = status == DownloadStatus.COMPLETED.ordinal

    /**
     * An empty URL means that stream is absent.
     */
    fun hasVideo(): Boolean = videoUrl.isNotEmpty()

    fun hasAudio(): Boolean = audioUrl.isNotEmpty()

    /** A stream, or a video given as an m3u8 playlist, goes through the HLS downloader. */
    fun isHls(): Boolean = isStream || FileNameUtils.getExtension(videoUrl).equals("m3u8", ignoreCase = true)

    /** Ticked in the history list for a bulk delete. */
    var checked: Boolean = false

    /**
     * checked is declared in the class body, so equals, hashCode and copy ignore it, and it is
     * never written to media_info.
     */
    fun isChecked(): Boolean = checked
}
