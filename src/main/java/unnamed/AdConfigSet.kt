package unnamed

/** One set of ad-unit settings: a map a format (unit id, waterfall ids and timing values). */
data class AdConfigSet(
    val bannerAds: Map<String, Any?>,
    val nativeAds: Map<String, Any?>,
    val appOpenAds: Map<String, Any?>,
    val interstitialAds: Map<String, Any?>,
    val rewardedAds: Map<String, Any?>,
    val rewardedInterstitialAds: Map<String, Any?>,
)
