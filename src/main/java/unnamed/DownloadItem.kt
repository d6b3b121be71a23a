package unnamed

/**
 * One download: the chosen stream(s) of a media link and, once started, its stored record
 * (table media_info). [status] holds a [DownloadStatus] ordinal; [uri] is the saved file.
 */
data class DownloadItem(
    var id: String = "",
    var title: String = "",
    var source: String = "",
    var videoUrl: String = "",
    var audioUrl: String = "",
    var mimeType: String = "",
    var duration: Long = 0L,
    var totalSize: Long = 0L,
    var downloadedBytes: Long = 0L,
    var uri: String = "",
    var fileName: String = "",
    var status: Int = 0,
    var dateAdded: Long = 0L,
    var isVideo: Boolean = true,
    var isPlaylist: Boolean = false,
    var isStream: Boolean = false,
) {
    fun isCompleted(): Boolean = status == DownloadStatus.COMPLETED.ordinal

    fun hasVideo(): Boolean = videoUrl.isNotEmpty()

    fun hasAudio(): Boolean = audioUrl.isNotEmpty()

    /** A stream, or a video given as an m3u8 playlist, goes through the HLS downloader. */
    fun isHls(): Boolean = isStream || FileNameUtils.getExtension(videoUrl).equals("m3u8", ignoreCase = true)
}
