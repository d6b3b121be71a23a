package unnamed

/** One paid impression, as built by AdRevenueHelper (AdMob) and AdRevenueReporter (MAX). */
class AdRevenueData(
    val platform: AdPlatform,
    val source: AdNetwork,
    val value: Double,
    val placement: String,
    val unitName: String,
    val currency: String,
    val format: AdFormat,
    val precision: String,
)
