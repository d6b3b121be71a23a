package unnamed

/** Play review's ReviewManager (ReviewManagerFactory.create gives its implementation). */
typealias ReviewManagerImpl = com.google.android.play.core.review.ReviewManager
