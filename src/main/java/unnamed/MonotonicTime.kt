package unnamed

/** The system's monotonic time source. */
object MonotonicTime {
  /**
   * Nanoseconds from an arbitrary origin; use only differences, never wall time.
   */
  @JvmStatic fun read(): Long = System.nanoTime()
}
