package unnamed

/** Orders DownloadItems for Home's list; kind 9 puts the newest (largest timestamp) first. */
class ItemComparator(private val kind: Int) : Comparator<DownloadItem> {
    override fun compare(a: DownloadItem, b: DownloadItem): Int = when (kind) {
        // Swapping the arguments gives descending order; any other kind sorts oldest first.
        9 -> b.timestamp.compareTo(a.timestamp)
        else -> a.timestamp.compareTo(b.timestamp)
    }
}
