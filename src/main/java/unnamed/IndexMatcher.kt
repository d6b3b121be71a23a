package unnamed

/** Matches a pool entry at waterfall [index]: a LoadedAd for kind 0, a LoadedBanner otherwise. */
class IndexMatcher(val index: Int, val kind: Int) : ConsentResultCallback {
    /**
     * An entry of the wrong type for kind throws ClassCastException instead of failing to match.
     */
    override fun invoke(entry: Any?): Any? =
        if (kind == 0) (entry as LoadedAd).index == index else (entry as LoadedBanner).index == index
}
