package unnamed

import java.util.concurrent.Callable

/** Writes [items] in one transaction: kind 0 inserts, 1 deletes, 2 updates. */
class DaoWriteCallable(
    private val dao: DownloadDao,
    private val items: List<DownloadItem>,
    private val kind: Int,
) : Callable<Any?> {
    override fun call(): Any? {
        // Any other kind writes nothing and still returns null.
        when (kind) {
            0 -> dao.insert(items)
            1 -> dao.delete(items)
            2 -> dao.update(items)
        }
        return null
    }
}
