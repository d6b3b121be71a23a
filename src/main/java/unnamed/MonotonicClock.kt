package unnamed

/** A clock that marks points on a monotonic time line. */
interface MonotonicClock {
  /**
   * Marks from one clock compare only with marks of that clock.
   */
  fun markNow(): ClockMark
}
