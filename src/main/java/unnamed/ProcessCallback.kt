package unnamed

/** The WorkManager configuration passed to the main-process check. */
typealias ProcessCallback = androidx.work.Configuration
