package unnamed

import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdView

/** A loaded MAX native ad and the view it was rendered into, as published to observers. */
data class NativeAdEntry(val ad: MaxAd?, val view: MaxNativeAdView?)
