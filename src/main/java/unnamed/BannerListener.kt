/*
 * Passes the banner's load results to the manager. Both outcomes clear bannerLoading. A successful
 * load marks the current banner as loaded and shows the banner area; a failed load logs the error
 * and hides the area.
 */
package unnamed

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError

/** Load events of the MAX banner of [placement]: a loaded banner becomes visible. */
class BannerListener(val manager: MaxAdManager, val placement: String) : MaxAdViewAdListener {
    override fun onAdLoaded(ad: MaxAd) {
        manager.bannerLoading.set(false)
        // When no banner is current, only the loading and visibility state change.
        manager.currentBanner?.loaded?.set(true)
        manager.visibilityState.update(true)
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        DebugLog.log("MaxMediation banner $placement failed: ${error.message}")
        manager.bannerLoading.set(false)
        // Visibility is set to false on every failure, so a banner that loaded earlier is hidden
        // as well.
        manager.visibilityState.update(false)
    }

    override fun onAdDisplayed(ad: MaxAd) {}
    override fun onAdHidden(ad: MaxAd) {}
    override fun onAdClicked(ad: MaxAd) {}
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}
    override fun onAdExpanded(ad: MaxAd) {}
    override fun onAdCollapsed(ad: MaxAd) {}
}
