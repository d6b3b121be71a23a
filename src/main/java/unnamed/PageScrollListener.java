/*
 * Forwards ViewPager scroll progress to a ScrollCallback, with the offset fraction first and the
 * page position second. The pixel offset, page selection and scroll-state changes are ignored.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

public final class PageScrollListener implements ViewPager.OnPageChangeListener {

    public final ScrollCallback scrollListener;

    public PageScrollListener(ScrollCallback scrollCallback) {
        this.scrollListener = scrollCallback;
    }

    @Override
    public final void onPageScrolled(int n, float f, int n2) {
        this.scrollListener.onScrolled(f, n);
    }

    @Override
    public final void onPageSelected(int n) {
    }

    @Override
    public final void onPageScrollStateChanged(int n) {
    }
}
