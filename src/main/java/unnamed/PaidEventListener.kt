package unnamed

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.nativead.NativeAd

/** Reports the revenue of an AdMob native [ad] of placement [key] (kind 0). */
class PaidEventListener(val key: String, val adUnitId: String, val ad: NativeAd, val kind: Int) : OnPaidEventListener {
    override fun onPaidEvent(value: AdValue) {
        // The response info is read when the payment arrives, not when the ad loaded.
        AdRevenueHelper.report(AdFormat.NATIVE, adUnitId, key, value, ad.responseInfo)
    }
}
