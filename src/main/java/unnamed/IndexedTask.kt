package unnamed

import com.liulishuo.okdownload.DownloadTask

/**
 * Kind 12 (run on the download manager's executor): asks the server for the size of a quality
 * item, video plus a separate audio stream, and hands a known size to [callback]. HLS streams
 * have no single size and are skipped. Kind 4: OkDownload's posted taskStart for [task].
 */
class IndexedTask private constructor(
    val callback: ((Any?) -> Any?)?,
    val downloader: MediaDownloadManager?,
    val item: DownloadItem?,
    val task: DownloadTask?,
    val kind: Int,
) : Runnable {
    constructor(callback: (Any?) -> Any?, downloader: MediaDownloadManager, item: DownloadItem, kind: Int) :
        this(callback, downloader, item, null, kind)

    constructor(task: DownloadTask, kind: Int) : this(null, null, null, task, kind)

    override fun run() {
        if (kind == 4) {
            // Safe to assert: the kind 4 constructor always sets task.
            val task = task!!
            task.listener.taskStart(task)
            return
        }
        val item = item!!
        // Other kinds, and HLS items, report nothing.
        if (kind != 12 || item.isHls()) return
        // The lookups work on a copy, so item.headers is not touched.
        val headers = HashMap<String, Any>(item.headers)
        // getContentLength answers -1 when the size is unknown; then no size is reported.
        var size = if (item.videoUrl.isNotEmpty()) NetworkUtils.getContentLength(headers, item.videoUrl) else 0L
        // Audio served from the video URL is not counted twice. Example: video 5,000,000 + audio
        // 800,000 = 5,800,000. An unknown audio size makes the total unknown.
        if (size >= 0 && item.audioUrl.isNotEmpty() && item.audioUrl != item.videoUrl) {
            val audio = NetworkUtils.getContentLength(headers, item.audioUrl)
            size = if (audio < 0) -1 else size + audio
        }
        // A total of 0, with no video URL and no separate audio, also reports nothing.
        if (size > 0) callback!!(size)
    }
}
