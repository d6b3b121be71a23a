package unnamed

import android.app.Activity

/** A MAX load retried once the SDK is initialized: kind 0 an interstitial, 1 a rewarded ad. */
class ActivityLoadTask(val manager: MaxAdManager, val activity: Activity, val kind: Int) : Runnable {
    override fun run() {
        // Any kind other than 0 loads a rewarded ad.
        if (kind == 0) manager.loadInterstitial(activity) else manager.loadRewarded(activity)
    }
}
