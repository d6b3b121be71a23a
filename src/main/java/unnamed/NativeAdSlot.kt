package unnamed

import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import java.util.concurrent.atomic.AtomicBoolean

/** The MAX native ad of one key: its loader, its loaded ad and its load state. */
class NativeAdSlot(val loading: AtomicBoolean) {
    var loader: MaxNativeAdLoader? = null
    var nativeAd: MaxAd? = null
    /**
     * Failed loads since the last success; reset to 0 on load.
     */
    var retryAttempt = 0
}
