package unnamed

import android.app.Activity
import com.applovin.mediation.ads.MaxInterstitialAd

/** A MAX interstitial and its listener state. */
class InterstitialAdHolder(adUnitId: String, activity: Activity) : FullscreenAdHolder(adUnitId, "interstitial") {
    /**
     * Created with the holder and tied to the given activity and ad unit.
     */
    val maxAd = MaxInterstitialAd(adUnitId, activity)
}
