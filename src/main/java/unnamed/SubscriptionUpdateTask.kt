package unnamed

/**
 * Runs on the UI thread when the home ad state changes: with ads off ([showAd] false) the ad row
 * leaves the download list; either way the list is rebuilt. Nothing runs once the fragment is gone.
 */
class SubscriptionUpdateTask(
    val fragment: HomeFragment,
    val showAd: Boolean,
    val adapter: DownloadListAdapter,
) : Runnable {
    override fun run() {
        // A posted run can arrive after the fragment leaves, so the adapter is left untouched
        // then.
        if (!fragment.isAdded) return
        // With ads on, adContainer is kept as it is.
        if (!showAd) adapter.adContainer = null
        adapter.refreshItems()
    }
}
