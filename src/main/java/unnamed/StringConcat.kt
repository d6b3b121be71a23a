package unnamed

/** Joins the given parts into one string. */
object StringConcat {
    @JvmStatic
    fun concat(vararg parts: String?): String {
        val sb = StringBuilder()
        for (part in parts) sb.append(part)
        return sb.toString()
    }
}
