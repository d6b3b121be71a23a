package unnamed

import android.content.Context
import android.net.Uri
import java.io.File

/**
 * Deletes a downloaded file and, once it is gone, its row. Returns the number of files deleted
 * (a file that was already missing counts as deleted), -3 when the system does not allow the delete
 * (a file this app does not own), and 0 or -1 for other failures.
 */
fun MediaDownloadManager.deleteMedia(context: Context, item: DownloadItem): Int {
    val uri = Uri.parse(item.uri)
    val deleted = try {
        // A URI without a scheme is treated as a plain file path.
        if (uri.scheme == null || uri.scheme == "file") {
            val file = File(uri.path ?: item.uri)
            if (!file.exists() || file.delete()) 1 else 0
        } else {
            context.contentResolver.delete(uri, null, null)
        }
    } catch (e: SecurityException) {
        // Caught before the general handler, so a refused delete gives -3 rather than -1.
        return -3
    } catch (e: Exception) {
        DebugLog.log("delete failed: $e")
        return -1
    }
    // The row is kept when nothing was deleted, so the item stays listed.
    if (deleted >= 1) removeDownload(item)
    return deleted
}
