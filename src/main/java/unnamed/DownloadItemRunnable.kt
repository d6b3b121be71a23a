package unnamed

/**
 * Kind 0 hands [item] to the manager's progress listener; kind 1, after its row is deleted,
 * drops it from the download list.
 */
class DownloadItemRunnable(
    private val manager: MediaDownloadManager,
    private val item: DownloadItem,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> manager.progressListener?.invoke(item)
            1 -> {
                // No list published yet means nothing to remove; the list is assigned again so its
                // observers receive the change.
                val list = manager.downloadList.value ?: return
                list.removeAll { it.id == item.id }
                manager.downloadList.value = list
            }
        }
    }
}
