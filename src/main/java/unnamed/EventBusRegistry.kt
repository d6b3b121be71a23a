package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import java.util.WeakHashMap

/** The observers that [register] made, by callback, so that [unregister] can remove them. */
private val registrations = WeakHashMap<AdEventCallback, Observer<*>>()

/** Hands every value of this EventBus to [callback] while [owner] is active. */
fun <T> EventBus<T>.register(owner: LifecycleOwner, callback: AdEventCallback) {
    val observer = Observer<T> { callback.accept(it) }
    // The keys are weak, so a callback no longer referenced elsewhere drops out of the map.
    registrations[callback] = observer
    observe(owner, observer)
}

/** Stops the values that [register] sent to [callback]. */
@Suppress("UNCHECKED_CAST")
fun <T> EventBus<T>.unregister(callback: AdEventCallback) {
    // A callback that was never registered, or was already removed, returns here without effect.
    val observer = registrations.remove(callback) as? Observer<T> ?: return
    removeObserver(observer)
}
