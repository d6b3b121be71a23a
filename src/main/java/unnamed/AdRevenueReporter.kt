/*
 * Turns an ad revenue callback from the AppLovin MAX SDK into an AdRevenueData record. It maps the
 * MAX ad format onto AdFormat and guesses the ad network by matching keywords from networkMap
 * against the placement string. It stamps the record with the applovinmax platform and USD
 * currency. reportAdRevenue is the entry point, and getAdSourceFrom and networkMap only serve it.
 */
package unnamed

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import unnamed.DebugLog.log

abstract class AdRevenueReporter {
  companion object {
    @JvmStatic
    fun reportAdRevenue(
      ad: MaxAd,
      adUnitGroupName: String,
      adUnitGroupId: String,
      adRevenue: Double,
      adUnitName: String,
      placement: String
    ): AdRevenueData {
      // Any MAX format not listed here falls back to BANNER.
      val adFormat = when (ad.format) {
        MaxAdFormat.BANNER -> AdFormat.BANNER
        MaxAdFormat.NATIVE -> AdFormat.NATIVE
        MaxAdFormat.INTERSTITIAL -> AdFormat.INTERSTITIAL
        MaxAdFormat.REWARDED -> AdFormat.REWARDED_VIDEO
        MaxAdFormat.APP_OPEN -> AdFormat.APP_OPEN
        else -> AdFormat.BANNER
      }

      log("MaxMediation reportAdRevenue $adFormat , $adUnitGroupName, $adRevenue, $adUnitName, $placement")
      // An empty placement skips matching entirely, and a placement that matches no keyword also
      // ends up as unknown.
      val adNetwork =
          if (placement.isNotEmpty()) getAdSourceFrom(placement) ?: AdNetwork.unknown else AdNetwork.unknown

      return AdRevenueData(
          AdPlatform.applovinmax,
          adNetwork,
          adRevenue,
          adUnitGroupName,
          adUnitGroupId,
          "USD", adFormat, adUnitName
      )
    }

    /**
     * Entries are checked in declaration order and the first keyword found as a substring wins, so
     * order decides overlaps: a segment containing "bytedance" resolves to pangle, the earlier
     * entry. Short keywords such as "max" match any segment that merely contains those letters.
     */
    @JvmField
    val networkMap =
      mapOf(
          listOf("googleadmanager") to AdNetwork.googleadmanager,
          listOf("admob") to AdNetwork.admob,
          listOf("max", "applovin") to AdNetwork.applovin,
          listOf("chartboost") to AdNetwork.chartboost,
          listOf("facebook", "meta") to AdNetwork.facebook,
          listOf("hyprmx") to AdNetwork.hyprmx,
          listOf("mintegral") to AdNetwork.mintegral,
          listOf("ogury") to AdNetwork.ogury,
          listOf("smaato") to AdNetwork.smaato,
          listOf("unity") to AdNetwork.unity,
          listOf("adcolony") to AdNetwork.adcolony,
          listOf("pangle", "bytedance") to AdNetwork.pangle,
          listOf("bytedance") to AdNetwork.bytedance,
          listOf("appodeal") to AdNetwork.appodeal,
          listOf("inmobi") to AdNetwork.inmobi,
          listOf("vungle") to AdNetwork.vungle,
          listOf("admost") to AdNetwork.admost,
          listOf("topon") to AdNetwork.topon,
          listOf("maio") to AdNetwork.maio,
          listOf("mytarget") to AdNetwork.mytarget,
          listOf("tapjoy") to AdNetwork.tapjoy,
          listOf("nend") to AdNetwork.nend,
          listOf("fyber") to AdNetwork.fyber,
          listOf("ironsource") to AdNetwork.ironsource
      )

    // Matches the last dot-separated segment, lowercased, against the keywords of each network.
    private fun getAdSourceFrom(pattern: String): AdNetwork? {
      // Only text after the last dot is matched; with no dot the whole string is used. For
      // example, "home.Meta_Banner" gives "meta_banner", which contains "meta" and so maps to
      // facebook.
      val ads = pattern.split(".").last().lowercase()
      val result = networkMap.firstNotNullOfOrNull { (patterns, network) ->
        if (patterns.any { ads.contains(it) }) network else null
      }
      log("getAdSourceFrom $pattern  , $ads , $result")
      return result
    }
  }
}
