package unnamed

/** The dots indicator view of tbuonomo's dotsindicator. */
typealias PagerDots = com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator
