package unnamed

/**
 * A download-manager step run on its callback executor. Kind 1 follows a granted storage
 * permission: the ids of the downloads still waiting are stored, so they are kept for the start.
 */
class DownloadManagerTask(private val manager: MediaDownloadManager, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // Other kinds do nothing; only kind 1 saves the waiting downloads.
            1 -> manager.savePendingDownloads()
        }
    }
}
