package unnamed

/** The marker rows that DownloadListAdapter mixes into its list: the ad slot and the empty view. */
object DownloadListItems {
    /**
     * Fixed ids let the adapter tell these marker rows from real downloads.
     */
    @JvmField
    val AD_ITEM = DownloadItem(id = "download_list_ad_item")

    @JvmField
    val EMPTY_ITEM = DownloadItem(id = "download_list_empty_item")
}
