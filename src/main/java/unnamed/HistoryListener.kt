package unnamed

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.all.social.video.downloader.R
import java.io.File

/**
 * The history screen's row and popup callbacks, by kind: -1 (built with the download manager)
 * plays a finished file in the system player; 1 takes the picked list layout; 2 opens the info
 * dialog; 3, 4 and 5 (delete button, grid slot, long press) open the rename/delete dialog.
 */
class HistoryListener(val fragment: DownloadHistoryFragment, val kind: Int) : ConsentResultCallback {
    var downloadManager: MediaDownloadManager? = null

    constructor(fragment: DownloadHistoryFragment, downloadManager: MediaDownloadManager) : this(fragment, -1) {
        this.downloadManager = downloadManager
    }

    override fun invoke(p1: Any?): Any? {
        // Once detached, requireContext and childFragmentManager would throw, so every kind stops
        // here.
        if (!fragment.isAdded) return Unit
        when (kind) {
            -1 -> play(p1 as DownloadItem)
            1 -> fragment.setLayoutType(p1 as Int)
            2 -> MediaInfoDialogFragment(p1 as DownloadItem).show(fragment.childFragmentManager, "DialogMediaInfo")
            else -> fragment.showMediaInfoDialog(p1 as DownloadItem)
        }
        return Unit
    }

    private fun play(item: DownloadItem) {
        val context = fragment.requireContext()
        // uri is used first, then fileName when uri is empty. If both are empty, nothing opens.
        val location = item.uri.ifEmpty { item.fileName }
        if (location.isEmpty()) return
        // Strings starting "content:" or "file:" are parsed as URIs. Anything else is treated as a
        // file path.
        val uri = if (location.startsWith("content:") || location.startsWith("file:")) Uri.parse(location) else Uri.fromFile(File(location))
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, item.mimeType.ifEmpty { if (item.isVideo) "video/*" else "audio/*" })
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            fragment.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, R.string.open_file_failed, Toast.LENGTH_SHORT).show()
        } catch (e: RuntimeException) {
            Toast.makeText(context, R.string.open_file_failed, Toast.LENGTH_SHORT).show()
        }
    }
}
