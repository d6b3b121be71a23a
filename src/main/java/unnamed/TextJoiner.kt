package unnamed

/** R8's outlined string concatenation: a capacity hint, then the parts in order. */
object TextJoiner {
    @JvmStatic
    fun addLength(length: Int, text: String): Int = length + text.length

    @JvmStatic
    fun join(capacity: Int, vararg parts: String): String {
        val builder = StringBuilder(capacity)
        for (part in parts) {
            builder.append(part)
        }
        return builder.toString()
    }
}
