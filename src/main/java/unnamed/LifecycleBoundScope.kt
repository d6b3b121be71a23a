package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

/**
 * A coroutine scope tied to a [lifecycle] (lifecycle-runtime's LifecycleCoroutineScopeImpl, internal
 * there): it registers itself as an observer of that lifecycle.
 */
interface LifecycleBoundScope : LifecycleObserver {
    /**
     * The lifecycle that this scope is registered on as an observer.
     */
    val lifecycle: Lifecycle
}
