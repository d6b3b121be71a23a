package unnamed

/**
 * The gesture in progress: the input that started it, its state (-1 while a gesture runs, 0 when
 * idle), the event waiting to complete it, the events queued behind, and the flow that publishes
 * the result.
 */
class InputQueue(@JvmField val owner: Any?) {
  @JvmField var current: DispatchableInput? = null
  @JvmField var state = 0
  @JvmField var pending: Any? = null
  /**
   * Events are in queue order, oldest first, which findPending relies on to get the newest.
   */
  @JvmField val events = ArrayList<PendingEvent>()

  /** The most recently queued event with the given direction, or null. */
  fun findPending(direction: Int): PendingEvent? = events.lastOrNull { it.direction == direction }
}
