package unnamed

/** Completes a navigation event. */
fun interface EventHandler {
  /**
   * Returns nothing, so completion has no result to report.
   */
  fun handle()
}
