package unnamed

/** WorkManager's runtime extras for starting work. */
typealias StartExtras = androidx.work.WorkerParameters.RuntimeExtras
