package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** The app-process lifecycle as the ad facade sees it: start, resume, pause and stop of the whole app. */
interface AdSettingsProvider : DefaultLifecycleObserver {
    fun onAppStart(lifecycleOwner: LifecycleOwnerRef)
    fun onAppResume(lifecycleOwner: LifecycleOwnerRef)
    fun onAppPause(ownerRef: LifecycleOwnerRef)
    fun onAppStop(lifecycleOwner: LifecycleOwnerRef)

    /**
     * Each lifecycle callback forwards its owner to the matching app-level method.
     */
    override fun onStart(owner: LifecycleOwner) = onAppStart(owner)
    override fun onResume(owner: LifecycleOwner) = onAppResume(owner)
    override fun onPause(owner: LifecycleOwner) = onAppPause(owner)
    override fun onStop(owner: LifecycleOwner) = onAppStop(owner)
}
