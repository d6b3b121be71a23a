package unnamed

/** Kind 29: hands Home's entered link on to urlToDownload once the delay before the download-button interstitial is over. */
class PostedTask(val kind: Int, val fragment: HomeFragment, val url: String?) : Runnable {
    override fun run() {
        if (!fragment.isAdded) return
        fragment.urlToDownload.value = url ?: ""
    }
}
