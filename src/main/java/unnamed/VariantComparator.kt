package unnamed

/**
 * Orders Vimeo's HLS variants: kind 21 by height, lowest first; kind 22 by bandwidth (the
 * variant's name), highest first, for variants whose heights are unknown or above the cap.
 */
class VariantComparator(private val kind: Int) : Comparator<HlsVariant> {
    /**
     * Unparsable names count as bandwidth 0 and sort last; any kind but 21 sorts by bandwidth.
     */
    override fun compare(a: HlsVariant, b: HlsVariant): Int =
        if (kind == 21) a.height.compareTo(b.height)
        else (b.name.toLongOrNull() ?: 0L).compareTo(a.name.toLongOrNull() ?: 0L)
}
