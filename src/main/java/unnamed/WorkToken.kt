package unnamed

/** WorkManager's StartStopToken for one run of a work spec. */
typealias WorkToken = androidx.work.impl.StartStopToken
