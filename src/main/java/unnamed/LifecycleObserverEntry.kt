package unnamed

import androidx.lifecycle.LifecycleOwner

/** An observer registered on an EventLiveData together with the owner that it is bound to. */
class LifecycleObserverEntry(val owner: LifecycleOwner, val observer: Any) {
    /**
     * This compares identity, not equals. Only the very same owner object counts.
     */
    fun isAttachedTo(owner: LifecycleOwner): Boolean = this.owner === owner
}
