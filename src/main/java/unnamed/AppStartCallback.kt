package unnamed

import android.app.Application

/** Runs once the ad manager has started: the placements waiting for ads are loaded (AdController.adLoadedCallback). */
class AppStartCallback(val application: Application, val kind: Int) : ConsentCallbackInvoker {
    /**
     * Returns null and loads nothing while no adLoadedCallback is set.
     */
    override fun invoke(): Any? = AdController.adLoadedCallback?.invoke()
}
