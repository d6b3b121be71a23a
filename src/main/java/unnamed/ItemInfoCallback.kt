package unnamed

/**
 * Kind 0: receives one quality item's size from its lookup, stores it under the item's id in the
 * sheet's shared map and republishes the map, so the sheet's observer shows the new size.
 */
class ItemInfoCallback(val item: DownloadItem, val sizes: HashMap<*, *>, val sheet: QualityPickerSheet, val kind: Int) : ConsentResultCallback {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Anything but a Long is ignored.
        val size = p1 as? Long ?: return Unit
        // Locked because several size lookups may report at the same time.
        synchronized(sizes) {
            (sizes as HashMap<Any, Any>)[item.id] = size
        }
        // postValue works from the lookup's thread. Posts close together merge, so the observer
        // may get several new sizes in one update.
        sheet.stateHolder.postValue(sizes as HashMap<Any, Any>)
        return Unit
    }
}
