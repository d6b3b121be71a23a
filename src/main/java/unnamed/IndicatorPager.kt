package unnamed

/** The ViewPager that a dots indicator follows. */
typealias IndicatorPager = androidx.viewpager.widget.ViewPager
