package unnamed

import com.applovin.mediation.MaxError

/** Load events of a MAX rewarded ad: a loaded ad becomes the manager's ready rewarded ad. */
class RewardRevenueListener(val manager: MaxAdManager, val kind: Int) : FullscreenAdHolder.LoadListener {
    override fun onLoaded(holder: FullscreenAdHolder) {
        manager.rewardedLoadCount++
        manager.rewardedAd = holder as RewardedAdHolder
        // Loading is cleared before ready is set, so this code never leaves both flags true
        // together.
        manager.rewardedLoading.set(false)
        manager.rewardedReady.set(true)
    }

    override fun onLoadFailed(holder: FullscreenAdHolder, error: MaxError) {
        DebugLog.log("MaxMediation rewarded failed to load: ${error.message}")
        manager.clearRewarded()
    }
}
