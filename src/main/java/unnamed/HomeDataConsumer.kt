package unnamed

/**
 * The kind value picks how data is read: 0 expects a list of download items and anything else
 * expects a map of ads by placement.
 */
class HomeDataConsumer(private val host: HomeFragment, private val kind: Int) : AdEventCallback {

    override fun accept(data: Any?) {
        when (kind) {
            0 -> {
                // The items are sorted before the adapter's list is replaced, so the adapter never
                // holds an unsorted mix.
                val sorted = (data as List<DownloadItem>).sortedWith(ItemComparator(9))
                val adapter = host.binding.recyclerView.adapter as HomeAdapter
                adapter.items.clear()
                adapter.items.addAll(sorted)
                adapter.rebuildItems()
                adapter.refresh()
            }

            else -> {
                val nativeAd = (data as HashMap<String, AdContainer?>)["home"]
                // When home native ads are turned off remotely, the received ad is dropped and the
                // adapter is left unchanged.
                if (RemoteConfig.getBoolean("enabled_home_native_ads")) {
                    val adapter = host.binding.recyclerView.adapter as HomeAdapter
                    adapter.nativeAd = nativeAd
                    adapter.refresh()
                }
            }
        }
    }
}
