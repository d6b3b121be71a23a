package unnamed

/** Orders pool entries by waterfall index, lowest first: LoadedAd for kind 1, LoadedBanner otherwise. */
class ComparatorFactory(val kind: Int) : Comparator<Any?> {
    /**
     * An entry of the other type, or null, throws on the cast.
     */
    private fun indexOf(entry: Any?) = if (kind == 1) (entry as LoadedAd).index else (entry as LoadedBanner).index

    /**
     * compareTo cannot overflow the way subtraction can. Indices 2 and 5 give a negative result,
     * so 2 sorts first.
     */
    override fun compare(a: Any?, b: Any?): Int = indexOf(a).compareTo(indexOf(b))
}
