package unnamed

import android.util.Log
import java.util.concurrent.Future

/**
 * Kind 0: once a new item is stored, puts it at the top of the download list and starts it.
 * A failed insert starts nothing.
 */
class InsertCallback(
    private val future: Future<*>,
    private val manager: MediaDownloadManager,
    private val item: DownloadItem,
    private val force: Boolean,
    private val kind: Int,
) : Runnable {
    override fun run() {
        try {
            // get blocks until the insert ends and rethrows its failure wrapped in
            // ExecutionException.
            future.get()
        } catch (t: Throwable) {
            Log.w("MediaDownloadManager", ErrorFormatter.format("insert download failed: ", t))
            return
        }
        val list = manager.downloadList.value ?: ArrayList()
        // Index 0 puts the new item at the top of the list.
        list.add(0, item)
        // The value is reassigned so observers are notified even though the list was changed in
        // place.
        manager.downloadList.value = list
        manager.enqueueDownload(item, force)
    }
}
