package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.NativeAdView

/** The history list's AdMob native ad row; the inflated layout's root is the NativeAdView. */
class NativeAdHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Throws ClassCastException if the layout root is not a NativeAdView.
     */
    val adView: NativeAdView = view as NativeAdView
}
