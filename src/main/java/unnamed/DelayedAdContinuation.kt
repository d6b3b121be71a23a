/*
 * Waits delayMillis, then asks the ad pool manager for an ad at adIndex, choosing requestAd,
 * retryRequest or loadAd by variant; every branch does nothing after the wait if adLoader has
 * become null.
 */
package unnamed

import android.app.Activity
import kotlinx.coroutines.delay

class DelayedAdContinuation(
    private val variant: Int,
    private val delayMillis: Long,
    private val adManager: AdPoolManager,
    private val activity: Activity,
    private val adIndex: Int
) {
    suspend fun run() {
        when (variant) {
            0, 1 -> {
                delay(delayMillis)
                // Variants 0 and 1 also skip while isShowing is set, so a delayed request never
                // starts during a displayed ad.
                if (!adManager.isShowing.get() && adManager.adLoader != null) {
                    AdPoolManager.requestAd(adManager, activity, adIndex, 20)
                }
            }
            2 -> {
                delay(delayMillis)
                if (adManager.adLoader != null) {
                    AdPoolManager.retryRequest(adManager, activity, adIndex, 12)
                }
            }
            else -> {
                delay(delayMillis)
                if (adManager.adLoader != null) {
                    adManager.loadAd(activity, adIndex, false)
                }
            }
        }
    }
}
