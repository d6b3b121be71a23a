/*
 * Wraps one MAX banner or MREC view together with atomic load flags. Setting the listener also
 * installs it on the view.
 */
package unnamed

import android.content.Context
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.ads.MaxAdView
import java.util.concurrent.atomic.AtomicBoolean

/** A MAX banner of a placement: its view, its listener and its load state. */
class BannerAdHolder(ctx: Context, adUnitId: String, val size: String, val placement: String) {
    /**
     * Any size other than "mrec" creates a standard banner.
     */
    val adView: MaxAdView? = MaxAdView(adUnitId, if (size == "mrec") MaxAdFormat.MREC else MaxAdFormat.BANNER, ctx)
    val loadRequested = AtomicBoolean(false)
    val loaded = AtomicBoolean(false)
    var listener: MaxAdViewAdListener? = null
        set(value) {
            field = value
            adView?.setListener(value)
        }

    /**
     * Pausing stops auto-refresh and resume restarts it; each call does nothing when there is no
     * view.
     */
    fun pause() = adView?.stopAutoRefresh()
    fun resume() = adView?.startAutoRefresh()
    fun destroy() = adView?.destroy()
}
