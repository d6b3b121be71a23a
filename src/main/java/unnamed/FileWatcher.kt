package unnamed

import android.os.FileObserver
import java.util.concurrent.CopyOnWriteArrayList

/**
 * datastore's MulticastFileObserver (its members are private there): one observer per watched path
 * that hands each file moved into place to every registered callback.
 */
@Suppress("DEPRECATION")
class FileWatcher(path: String) : FileObserver(path, MOVED_TO) {
    /**
     * Copy-on-write, so callbacks can be added or removed while onEvent iterates over them.
     */
    @JvmField val callbacks = CopyOnWriteArrayList<ConsentResultCallback>()

    /**
     * Path is relative to the watched path and may be null. Every callback gets it unchanged.
     */
    override fun onEvent(event: Int, path: String?) {
        for (callback in callbacks) {
            callback.invoke(path)
        }
    }

    companion object {
        @JvmField val lock = Any()
        @JvmField val watchers = LinkedHashMap<String, FileWatcher>()
    }
}
