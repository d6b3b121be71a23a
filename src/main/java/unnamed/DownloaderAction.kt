package unnamed

import android.content.Intent
import android.net.Uri
import java.io.File

/** Home's download rows: kind 0 shares the downloaded file, kind 1 restarts a failed download. */
class DownloaderAction(val fragment: HomeFragment, val downloader: MediaDownloadManager, val kind: Int) : ConsentResultCallback {
    override fun invoke(p1: Any?): Any? {
        // Anything but a DownloadItem is ignored, and Unit is returned on every path.
        val item = p1 as? DownloadItem ?: return Unit
        // A detached fragment cannot start activities, so the callback does nothing then.
        if (!fragment.isAdded) return Unit
        when (kind) {
            0 -> {
                val location = item.uri.ifEmpty { item.fileName }
                if (location.isEmpty()) return Unit
                // A location with a scheme, such as content:, is parsed as it is; a bare path
                // becomes a file Uri.
                val uri = if (location.contains(":")) Uri.parse(location) else Uri.fromFile(File(location))
                val intent = Intent(Intent.ACTION_SEND)
                    .setType(item.mimeType.ifEmpty { "video/*" })
                    .putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                try {
                    fragment.startActivity(Intent.createChooser(intent, item.title))
                } catch (e: RuntimeException) {
                    DebugLog.log("share failed: $e")
                }
            }
            // Retry of a failed row: its task runs again, or a download with no task starts anew.
            1 -> downloader.getTask(item)?.retry() ?: downloader.startDownload(item, false)
        }
        return Unit
    }
}
