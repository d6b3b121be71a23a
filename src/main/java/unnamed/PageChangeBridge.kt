package unnamed

import androidx.viewpager.widget.ViewPager

/** Passes a ViewPager's scroll positions on to a dots indicator's callback. */
class PageChangeBridge(@JvmField val callback: CallbackBridge) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Only scroll progress is forwarded; the pixel offset, selection and state changes are
        // dropped.
        callback.onPageScrolled(position, positionOffset)
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
