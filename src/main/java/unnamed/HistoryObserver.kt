package unnamed

import androidx.lifecycle.Observer

/**
 * The history screen's observers: kind 1 takes the download list from the view model; kinds 0
 * and 2 take the ad results and put the "download_history" ad into the list.
 */
class HistoryObserver(val fragment: DownloadHistoryFragment, val kind: Int) : Observer<Any?>, AdEventCallback {
    override fun onChanged(value: Any?) {
        // Kinds 0 and 2 go to accept. Each method hands off only the kind it does not handle, so
        // they never loop.
        if (kind != 1) {
            accept(value)
            return
        }
        val items = (value as? List<*>)?.filterIsInstance<DownloadItem>() ?: emptyList()
        val adapter = fragment.adapter
        // Clear then addAll replaces the whole list. A non-list value leaves it empty.
        adapter.allItems.clear()
        adapter.allItems.addAll(items)
        fragment.loading.set(false)
        adapter.configureLayout()
        adapter.refreshItems()
    }

    override fun accept(value: Any?) {
        if (kind == 1) {
            onChanged(value)
            return
        }
        val result = (value as? Map<*, *>)?.get("download_history") as? AdResult ?: return
        // A detached fragment or a result with a null value keeps the current ad.
        if (!fragment.isAdded || result.value == null) return
        fragment.adapter.adContainer = result
        fragment.adapter.refreshItems()
    }
}
