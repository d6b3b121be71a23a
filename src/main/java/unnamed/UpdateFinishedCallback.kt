package unnamed

import android.util.Log
import java.util.concurrent.Future

/**
 * Kind 3: once [items] are written, replaces them (by id) in the download list, publishes the
 * list and tells [callback]. A failed write changes nothing.
 */
class UpdateFinishedCallback(
    private val future: Future<*>,
    private val items: List<DownloadItem>,
    private val manager: MediaDownloadManager,
    private val callback: DownloadUpdateListener?,
    private val kind: Int,
) : Runnable {
    override fun run() {
        try {
            // Blocks until the write ends; any failure, interruption included, leaves the list
            // untouched.
            future.get()
        } catch (t: Throwable) {
            Log.w("MediaDownloadManager", ErrorFormatter.format("update download failed: ", t))
            return
        }
        val list = manager.downloadList.value ?: ArrayList()
        for (item in items) {
            val index = list.indexOfFirst { it.id == item.id }
            // Items whose id is not already in the list are dropped, not added.
            if (index >= 0) list[index] = item
        }
        // The list is published again even when no item matched.
        manager.downloadList.value = list
        callback?.onUpdated()
    }
}
