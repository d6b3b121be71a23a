/*
 * Feeds HomeFragment's download list adapter with either a list of downloads or a map of native ad
 * results, as chosen by kind, and works both as a LiveData Observer and as an AdEventCallback
 * through accept.
 */
package unnamed

import androidx.lifecycle.Observer

class HomeDataConsumer(private val host: HomeFragment, private val kind: Int) : AdEventCallback, Observer<Any?> {

    override fun onChanged(value: Any?) = accept(value)

    override fun accept(data: Any?) {
        when (kind) {
            0 -> {
                // Any kind of 0 casts to a download list, sorts it with ItemComparator(9), and
                // fully replaces the adapter's items.
                val sorted = (data as List<DownloadItem>).sortedWith(ItemComparator(9))
                val adapter = host.binding.recyclerView.adapter as DownloadListAdapter
                adapter.allItems.clear()
                adapter.allItems.addAll(sorted)
                adapter.configureLayout()
                adapter.refreshItems()
            }

            else -> {
                // Only the "home" entry of the map is used, and it may be null.
                val nativeAd = (data as HashMap<String, AdResult?>)["home"]
                if (RemoteConfig.getBoolean("enabled_home_native_ads")) {
                    val adapter = host.binding.recyclerView.adapter as DownloadListAdapter
                    adapter.adContainer = nativeAd
                    adapter.refreshItems()
                }
            }
        }
    }
}
