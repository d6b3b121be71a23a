package unnamed

import com.google.android.gms.ads.interstitial.InterstitialAd
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One AdMob interstitial of the pool: its load state, the loaded SDK ad, the request it came
 * from ([config]) and the listener that hears its events (and its revenue).
 */
class AdmobInterstitialAd(
    @JvmField var adUnitId: String?,
    @JvmField var config: InterstitialLoadConfig?,
) : MediatedAd {
    /**
     * These are separate flags, so loaded and loading are each checked on their own.
     */
    @JvmField val loaded = AtomicBoolean(false)
    @JvmField val loading = AtomicBoolean(false)
    @JvmField var interstitialAd: InterstitialAd? = null
    /**
     * A second name for interstitialAd; both read and write one field.
     */
    var interstitial: InterstitialAd? by ::interstitialAd
    @JvmField var listener: AdEventListener? = null
}
