package unnamed

/** WorkManager's launcher step that starts one run of a work spec on the processor. */
class StartWorkTask(
    @JvmField val processor: WorkProcessor,
    @JvmField val token: WorkToken,
    @JvmField val extras: StartExtras
) : Runnable {
    override fun run() {
        // Runs on whatever executor the task is handed to, not on the caller's thread.
        processor.startWork(token, extras)
    }
}
