package unnamed

/**
 * Shared callback, chosen by kind. Kind 18 follows the parts of a MediaDownloadTask: a failed part
 * fails the download, all parts done starts the merge (or completion), and a started part makes
 * the task RUNNING.
 */
class IndexedClickListener(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            18 -> {
                val task = target as MediaDownloadTask
                synchronized(task) {
                    val failed = task.segments.firstOrNull { it.status == PartStatus.FAILED }
                    if (failed != null) {
                        if (task.status != DownloadStatus.FAILED) {
                            task.segments.forEach { it.pause() }
                            task.updateStatus(DownloadStatus.FAILED)
                            task.manager.handleStatusChange(task.item, DownloadStatus.FAILED, failed.error)
                        }
                    } else if (task.isAllCompleted()) {
                        if (task.status != DownloadStatus.MERGING && task.status != DownloadStatus.COMPLETED) task.merge()
                    } else if (task.status == DownloadStatus.QUEUED) {
                        task.updateStatus(DownloadStatus.RUNNING)
                        task.manager.notifyListener(task.item)
                    }
                }
            }
        }
    }
}
