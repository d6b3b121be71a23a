package unnamed

import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.ResponseInfo
import java.util.concurrent.atomic.AtomicBoolean

/** One AdMob banner load (MultiplexAdListener kind 0): its ad unit, view, state and the load's callback. */
class BannerLoaderState(val adUnitId: String, val adView: AdView?) {
    /**
     * Both flags start false. Being atomic lets compareAndSet claim a load once across threads.
     */
    val isLoaded = AtomicBoolean(false)
    val isLoading = AtomicBoolean(false)
    /** Whether the banner was requested as a collapsible one (play-services-ads 19.0.1 cannot tell). */
    var isCollapsible = false
    var responseInfo: ResponseInfo? = null
    var loadCallback: BannerLoadCallback? = null
}
