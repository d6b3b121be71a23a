package unnamed

/** WorkManager's Processor, which starts and stops work. */
typealias WorkProcessor = androidx.work.impl.Processor
