/*
 * A single, lazily created lifecycle owner whose registry re-dispatches every process lifecycle
 * event, so observers added to it follow the app moving to the foreground and background.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner

/** The process-wide lifecycle (foreground/background), mirrored from ProcessLifecycleOwner into its own registry. */
class AppLifecycleOwner private constructor() : LifecycleOwner {
    val registry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = registry

    init {
        // Once added, this observer is first brought up to the process lifecycle's current state,
        // so the registry catches up as soon as the instance is created.
        ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleEventObserver { _, event ->
            registry.handleLifecycleEvent(event)
        })
    }

    companion object {
        @JvmStatic
        val instance: AppLifecycleOwner by lazy { AppLifecycleOwner() }
    }
}
