package unnamed

import android.app.Activity

/**
 * One interstitial load request of the AdMob pool: the ad unit at [index] of the interstitial ids,
 * the pool that made it, and whether a failure may also load the next index.
 * [poolKey] is the key the loaded ad is stored under in AdCache.
 */
class InterstitialLoadConfig(
    val adLoadPool: AdPoolManager,
    val context: Activity,
    val index: Int,
    val adUnitId: String,
    val loadNextIndex: Boolean,
    val mediationEnabled: Boolean,
) {
    /**
     * A getter, so AdCache is asked again on every read.
     */
    val poolKey: Int get() = AdCache.nextInterstitialIndex(index)
}
