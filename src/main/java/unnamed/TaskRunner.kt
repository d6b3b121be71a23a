package unnamed

/** The executor WorkManager's launcher runs its start and stop tasks on. */
typealias TaskRunner = java.util.concurrent.Executor
