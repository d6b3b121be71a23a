package unnamed

/** Throws the standard exceptions for failed checks. */
object ErrorReporter {
  /** A failed state check: throws IllegalStateException with the message. */
  @JvmStatic fun fail(message: String): Nothing = throw IllegalStateException(message)

  /** A rejected argument: throws IllegalArgumentException with the parts joined into one message. */
  @JvmStatic fun illegalArgument(vararg parts: Any?): Nothing =
    throw IllegalArgumentException(parts.joinToString(""))
}
