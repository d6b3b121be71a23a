package unnamed

/** ViewPager2's page change callback (PageChangeRelay's base). */
typealias PageChangeListener = androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
