package unnamed

import com.google.android.gms.ads.AdView

/** A loaded banner in AdCache's pool, at its index in the banner waterfall. */
data class LoadedBanner(val loader: AdView, val index: Int)
