package unnamed

/** R8's outlined string concatenation: a capacity hint, then the parts in order. */
object TextJoiner {
    @JvmStatic
    fun addLength(length: Int, text: String): Int = length + text.length

    @JvmStatic
    fun join(capacity: Int, vararg parts: String): String {
        // Capacity only presizes the builder, e.g. capacity 4 with "ab" and "cde" still gives
        // "abcde".
        val builder = StringBuilder(capacity)
        for (part in parts) {
            builder.append(part)
        }
        return builder.toString()
    }

    /** Appends the parts to [builder], in order. */
    @JvmStatic
    fun appendAll(builder: StringBuilder, vararg parts: String) {
        for (part in parts) {
            builder.append(part)
        }
    }

    @JvmStatic
    fun appendTwo(builder: StringBuilder, first: String, second: String): String =
        builder.append(first).append(second).toString()

    /** A builder of [capacity] that already holds the parts, in order. */
    @JvmStatic
    fun builderOf(capacity: Int, vararg parts: String): StringBuilder {
        val builder = StringBuilder(capacity)
        appendAll(builder, *parts)
        return builder
    }
}
