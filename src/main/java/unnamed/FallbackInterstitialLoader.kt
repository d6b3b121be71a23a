package unnamed

import com.google.android.gms.ads.FullScreenContentCallback

/** The fallback placement's interstitial load: a [PlacementInterstitialLoader] kept apart by type. */
class FallbackInterstitialLoader(
    callback: AdEventListener,
    fullScreenCallback: FullScreenContentCallback,
    listener: AdEventListener?,
) : PlacementInterstitialLoader(callback, fullScreenCallback, listener)
