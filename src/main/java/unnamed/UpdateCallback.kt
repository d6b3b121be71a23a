package unnamed

/** After a stored item got its new Uri, starts its download. */
class UpdateCallback(
    private val manager: MediaDownloadManager,
    private val item: DownloadItem,
    private val force: Boolean,
) : DownloadUpdateListener {
    override fun onUpdated() {
        // Runs only after the update; force passes straight through to enqueueDownload.
        manager.enqueueDownload(item, force)
    }
}
