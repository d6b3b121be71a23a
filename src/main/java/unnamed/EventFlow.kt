package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** Publishes the latest dispatch result. */
class EventFlow {
  @JvmField val results = MutableStateFlow(DispatchResult.IDLE)

  /** Sets the result; expected, when not null, must match the current one. */
  fun update(expected: DispatchResult?, result: DispatchResult) {
    // When expected is given, a current result other than expected leaves the value unchanged.
    if (expected == null) results.value = result else results.compareAndSet(expected, result)
  }
}
