package unnamed

import com.applovin.mediation.MaxError

/** Load events of a MAX interstitial: a loaded ad becomes the manager's ready interstitial. */
class InterstitialRevenueListener(val manager: MaxAdManager) : FullscreenAdHolder.LoadListener {
    override fun onLoaded(holder: FullscreenAdHolder) {
        // On success the loading flag is cleared here; on failure, clearInterstitial handles the
        // manager's state.
        manager.interstitialLoading.set(false)
        // Throws ClassCastException if a holder of another type reports here.
        manager.interstitialAd = holder as InterstitialAdHolder
    }

    override fun onLoadFailed(holder: FullscreenAdHolder, error: MaxError) {
        DebugLog.log("MaxMediation interstitial failed to load: ${error.message}")
        manager.clearInterstitial()
    }
}
