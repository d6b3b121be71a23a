package unnamed

/** A mutable reference that a lambda or callback can fill in for its caller. */
class ValueHolder<T> {
  /**
   * Null until filled; readers must allow for a callback that never ran.
   */
  var value: T? = null
}
