package unnamed

/** A mutable Int that a write step fills in: the data version it produced. */
class VersionTextHolder {
  /**
   * Stays 0 until a write step fills it in.
   */
  @JvmField var value = 0
}
