/*
 * Each helper always throws, so its Nothing result fits any expression.
 */
package unnamed

/** Raises library failures. */
object Errors {
  @JvmStatic fun report(message: String): Nothing = throw AssertionError(message)

  @JvmStatic fun reportUnsupported(message: String): Nothing = throw IllegalStateException(message)
}
