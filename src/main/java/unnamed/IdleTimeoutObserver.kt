/*
 * Forwards the observed owner's start and stop to IdleTimeoutTracker; a start counts as a return
 * only after a stop has stamped a newer background time.
 */
package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Feeds the process's foreground/background changes to IdleTimeoutTracker. */
class IdleTimeoutObserver : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) = IdleTimeoutTracker.onForeground()
    override fun onStop(owner: LifecycleOwner) = IdleTimeoutTracker.onBackground()
}
