/*
 * Wraps a string so that equality, hashing and printing all depend only on that string.
 */
package unnamed

class NameKey(
  val value : String,
) {
  override fun equals(other: Any?): Boolean {
    return if (other is NameKey) value == other.value else false
  }
  override fun hashCode() = value.hashCode()
  override fun toString() = value
}
