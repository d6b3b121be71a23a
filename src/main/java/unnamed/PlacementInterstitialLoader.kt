package unnamed

import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd

/**
 * An adapter-style AdMob interstitial load for one placement: [callback] hears the load result,
 * the loaded ad goes to [holder] with [fullScreenCallback] attached, and [listener] is told too.
 */
open class PlacementInterstitialLoader(
    val callback: AdEventListener,
    val fullScreenCallback: FullScreenContentCallback,
    val listener: AdEventListener?,
) {
    /** Keeps the loaded interstitial until it is shown. */
    class Holder {
        /**
         * Starts null; check it before showing.
         */
        var ad: InterstitialAd? = null
    }

    /**
     * One holder per loader, so each placement keeps its own ad.
     */
    val holder = Holder()
}
