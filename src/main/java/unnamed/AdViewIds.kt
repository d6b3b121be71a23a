package unnamed

/** The view ids a native ad placement renders into: its media view and its ad-options view (0 = none). */
data class AdViewIds(val mediaViewId: Int, val optionsViewId: Int)
