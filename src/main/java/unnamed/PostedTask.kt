package unnamed

/**
 * Kind 29: Home's download-button interstitial once the delay is over; it is DelayedCallTask's Home
 * kind, which shows the "fab_download" interstitial and then hands the link on to urlToDownload.
 */
class PostedTask(val kind: Int, val fragment: HomeFragment, val url: String?) : Runnable by DelayedCallTask(kind, fragment, url)
