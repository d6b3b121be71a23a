package unnamed

/** Kind 2: once the renamed item is stored, hands it to the rename callback with no error. */
class CallbackAdapter(
    private val kind: Int,
    private val callback: (DownloadItem?, String?) -> Unit,
    private val item: DownloadItem,
) : DownloadUpdateListener {
    /**
     * The kind is not read here, so every instance reports success with the stored item.
     */
    override fun onUpdated() {
        callback(item, null)
    }
}
