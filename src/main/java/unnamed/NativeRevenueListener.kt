package unnamed

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener

/** Reports the revenue of the MAX native ad of placement [key]. */
class NativeRevenueListener(val manager: MaxAdManager, val key: String) : MaxAdRevenueListener {
    override fun onAdRevenuePaid(ad: MaxAd) {
        MaxAdManager.reportAdRevenue(ad, key, ad.adUnitId, ad.revenue, ad.revenuePrecision, ad.networkName ?: "")
    }
}
