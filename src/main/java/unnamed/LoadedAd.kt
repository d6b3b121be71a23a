package unnamed

import com.google.android.gms.ads.nativead.NativeAd

/** A loaded native ad in AdCache's pool, at its index in the ad unit list. */
data class LoadedAd(val ad: NativeAd, val index: Int)
