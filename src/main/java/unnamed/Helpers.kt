package unnamed

/** Small helpers the merged library code calls. */
object Helpers {
  /**
   * Follows declaration order, so reordering the enum's constants changes the result.
   */
  @JvmStatic fun caseOrdinal(case: Enum<*>): Int = case.ordinal

  @JvmStatic fun concat(first: String, second: String, third: String): String = first + second + third
}
