package unnamed

/** The pager binding of a dots indicator. */
typealias PagerBinding = com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator.Pager
