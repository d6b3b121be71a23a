package unnamed

/** Ad formats as reported in revenue and click events (lowercased there). */
enum class AdFormat { BANNER, COLLAPSIBLE_BANNER, NATIVE, INTERSTITIAL, REWARDED_VIDEO, APP_OPEN }
