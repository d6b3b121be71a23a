package unnamed

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.AbstractMap

/**
 * A MutableLiveData that also keeps its lifecycle-bound observers in [observers] (observer ->
 * entry pairs), so that callers can find and remove the ones bound to one owner.
 */
class EventLiveData<T>(initial: T) : MutableLiveData<T>(initial) {
    val observers = Observers()

    /**
     * super runs first because LiveData throws on an invalid registration before the registration
     * is recorded here.
     */
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, observer)
        observers.put(observer, LifecycleObserverEntry(owner, observer))
    }

    override fun removeObserver(observer: Observer<in T>) {
        super.removeObserver(observer)
        observers.remove(observer)
    }

    /** Sets the value on the main thread, posts it from any other. */
    fun update(value: T) {
        // postValue delivers later on the main thread, and a burst of posts may deliver only the
        // last value.
        if (Looper.myLooper() == Looper.getMainLooper()) setValue(value) else postValue(value)
    }

    /** Observer -> entry map; its iterator walks a snapshot of the (observer, entry) pairs, so removing while iterating is safe. */
    class Observers : SimpleMap() {
        fun put(key: Any, entry: LifecycleObserverEntry) {
            // Removing first keeps one entry per observer, so observing again moves the observer
            // to the end.
            remove(key)
            keys = keys.copyOf(size + 1)
            values = values.copyOf(size + 1)
            keys[size] = key
            values[size] = AbstractMap.SimpleImmutableEntry(key, entry)
            size++
        }

        fun remove(key: Any) {
            // Keys are matched by identity, not equals; the index is -1 when the key is absent.
            val index = keys.indexOfFirst { it === key }
            if (index in 0 until size) removeAt(index)
        }

        operator fun iterator(): Iterator<Any?> {
            val snapshot = SimpleMap()
            snapshot.keys = keys.copyOf(size)
            snapshot.values = values.copyOf(size)
            snapshot.size = size
            return MapIterator(snapshot, 1) as Iterator<Any?>
        }
    }

    companion object {
        @JvmStatic
        fun assertMainThread(methodName: String) {
            check(Looper.myLooper() == Looper.getMainLooper()) { "Cannot invoke $methodName on a background thread" }
        }
    }
}
