package unnamed;

/** Told how far the pager has scrolled: the offset within the page, then the page position. */
public interface ScrollCallback {
    /**
     * Offset comes first, the reverse of ViewPager's position-first order.
     */
    void onScrolled(float offset, int position);
}
