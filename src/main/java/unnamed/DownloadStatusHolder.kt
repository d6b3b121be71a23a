package unnamed

/** Request headers for a download's HTTP and HLS requests. */
object DownloadStatusHolder {
    /** The headers the item was resolved with (for example referer, user-agent, cookies). */
    @JvmStatic
    fun buildHeaders(item: DownloadItem): Map<String, String> = LinkedHashMap(item.headers)
}
