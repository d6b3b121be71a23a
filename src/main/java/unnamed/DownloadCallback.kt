package unnamed

import com.video.downloader.activity.MainActivity

/** The cellular dialog's confirm: starts the download and, when asked, offers the enqueue interstitial. */
class DownloadCallback(
    val downloadManager: MediaDownloadManager,
    val item: DownloadItem,
    val activity: MainActivity,
    val showAd: Boolean
) : () -> Unit {
    override fun invoke() {
        // The download starts before the ad is offered, whether or not the ad then shows.
        downloadManager.startDownload(item, false)
        if (showAd) {
            InterstitialHelper.showInterstitial(activity, "enqueue_download")
        }
    }
}
