package unnamed

/** Lower-case hexadecimal digits. */
object HexChars {
  /**
   * Index i, from 0 to 15, gives its digit. Index 10 gives 'a'.
   */
  @JvmField val digits: CharArray = "0123456789abcdef".toCharArray()
}
