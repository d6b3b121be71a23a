/*
 * Adapts the MAX SDK's load, display and revenue callbacks to two optional listener interfaces.
 * Load callbacks clear the shared loading flag before notifying. A hidden ad notifies the show
 * listener and then runs onFinish. Revenue goes to MaxAdManager under this holder's format and ad
 * unit id.
 */
package unnamed

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A MAX full-screen ad: the SDK's listener, which hands load events to [loadListener] and show
 * events to [showListener], runs [onFinish] when the ad closes, and reports revenue.
 */
abstract class FullscreenAdHolder(val adUnitId: String, val format: String) : MaxAdListener, MaxAdRevenueListener {
    interface LoadListener {
        fun onLoaded(holder: FullscreenAdHolder)
        fun onLoadFailed(holder: FullscreenAdHolder, error: MaxError)
    }

    interface ShowListener {
        fun onShown(holder: FullscreenAdHolder)
        fun onClosed(holder: FullscreenAdHolder)
        fun onShowFailed(holder: FullscreenAdHolder, message: String)
    }

    /**
     * Cleared by both load outcomes, so it reads true only between whatever sets it and the SDK's
     * answer.
     */
    val loading = AtomicBoolean(false)
    var placement: String = ""
    var loadListener: LoadListener? = null
    var showListener: ShowListener? = null
    var onFinish: ConsentCallbackInvoker? = null

    override fun onAdLoaded(ad: MaxAd) {
        loading.set(false)
        loadListener?.onLoaded(this)
    }

    /**
     * The adUnitId parameter shadows the property here.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        loading.set(false)
        loadListener?.onLoadFailed(this, error)
    }

    override fun onAdDisplayed(ad: MaxAd) {
        showListener?.onShown(this)
    }

    /**
     * onClosed runs before onFinish; with neither one set, both steps do nothing.
     */
    override fun onAdHidden(ad: MaxAd) {
        showListener?.onClosed(this)
        onFinish?.invoke()
    }

    override fun onAdClicked(ad: MaxAd) {}

    /**
     * A null error message reaches the listener as an empty string.
     */
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        showListener?.onShowFailed(this, error.message ?: "")
    }

    override fun onAdRevenuePaid(ad: MaxAd) {
        MaxAdManager.reportAdRevenue(ad, format, adUnitId, ad.revenue, ad.revenuePrecision, ad.networkName ?: "")
    }
}
