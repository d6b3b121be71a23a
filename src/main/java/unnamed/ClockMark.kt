package unnamed

/** A point on the monotonic time line, in nanoseconds. */
data class ClockMark(val reading: Long) {
  /** Time passed since this mark. */
  fun elapsedNanos(): Long = MonotonicTime.read() - reading
}
