package unnamed

/** Outcome of dispatching a navigation event. */
enum class DispatchResult { IDLE }
