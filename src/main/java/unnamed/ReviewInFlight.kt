package unnamed

/** Play review's ReviewInfo (the result of a review-flow request). */
typealias ReviewInFlight = com.google.android.play.core.review.ReviewInfo
