/*
 * Throws an IOException carrying the message; because raise returns Nothing, callers may use it as
 * an expression.
 */
package unnamed

import java.io.IOException

/** Raises file-system failures. */
object IoErrors {
  @JvmStatic fun raise(message: String): Nothing = throw IOException(message)
}
