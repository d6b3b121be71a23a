package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Kind 0: stops observing [owner] once it is destroyed (SwitchTask kind 14 adds it). */
class LifecycleTask(private val owner: LifecycleOwner, private val kind: Int) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        // The observer unregisters itself on destroy, so the dead lifecycle keeps no reference to
        // it.
        owner.lifecycle.removeObserver(this)
    }
}
