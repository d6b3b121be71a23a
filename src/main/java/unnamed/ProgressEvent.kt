package unnamed

/** The latest back gesture event of an in-progress back navigation. */
typealias ProgressEvent = androidx.activity.BackEventCompat
