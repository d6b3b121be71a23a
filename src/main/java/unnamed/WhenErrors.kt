package unnamed

/** Raised where a `when` over a closed set of cases meets none of them. */
object WhenErrors {
  /**
   * Always throws; the return type Nothing lets callers use it as an expression.
   */
  @JvmStatic fun noMatch(): Nothing = throw NoWhenBranchMatchedException()
}
