package unnamed

/** What PageChangeRelay kind 3 tells the scroll offset, then the position. */
interface OffsetListener {
    /**
     * Offset comes first, unlike ViewPager2's own callback order.
     */
    fun onOffset(offset: Float, position: Int)
}
