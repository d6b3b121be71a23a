/*
 * Static wrappers that let Java callers reach Kotlin's CharSequence and String extension
 * functions; each forwards its arguments unchanged to the standard-library call of the same name.
 */
package unnamed

/** Kotlin's string functions for the Java code, under the names it calls them by. */
object StringUtils {
    @JvmStatic
    fun isBlank(text: CharSequence): Boolean = text.isBlank()

    /**
     * Splits on any of the delimiters, e.g. ("a,b;c", [",", ";"]) gives [a, b, c]; adjacent
     * delimiters yield empty strings.
     */
    @JvmStatic
    fun split(text: CharSequence, delimiters: Array<String>): List<String> = text.split(*delimiters)

    @JvmStatic
    fun trim(text: CharSequence): String = text.trim().toString()

    @JvmStatic
    fun startsWith(text: String, prefix: String, ignoreCase: Boolean): Boolean = text.startsWith(prefix, ignoreCase)

    @JvmStatic
    fun contains(text: CharSequence, other: CharSequence, ignoreCase: Boolean): Boolean = text.contains(other, ignoreCase)

    @JvmStatic
    fun contains(text: CharSequence, char: Char): Boolean = text.contains(char)

    /** The first [count] characters of [text] (all of it when shorter). */
    @JvmStatic
    fun take(count: Int, text: String): String = text.take(count)

    @JvmStatic
    fun replace(text: String, oldValue: String, newValue: String, ignoreCase: Boolean): String =
        text.replace(oldValue, newValue, ignoreCase)

    @JvmStatic
    fun indexOf(text: CharSequence, other: String, startIndex: Int, ignoreCase: Boolean): Int =
        text.indexOf(other, startIndex, ignoreCase)

    @JvmStatic
    fun indexOf(text: CharSequence, char: Char, startIndex: Int, ignoreCase: Boolean): Int =
        text.indexOf(char, startIndex, ignoreCase)

    /**
     * When the delimiter is absent the whole text comes back, e.g. ("abc", "/") gives "abc".
     */
    @JvmStatic
    fun substringBefore(text: String, delimiter: String): String = text.substringBefore(delimiter)

    @JvmStatic
    fun substringBefore(text: String, delimiter: Char): String = text.substringBefore(delimiter)

    /**
     * ("a/b/c", '/') gives "c"; with no '/' the whole text is returned.
     */
    @JvmStatic
    fun substringAfterLast(text: String, delimiter: Char): String = text.substringAfterLast(delimiter)

    /**
     * Gives null, not an exception, for non-numbers and values outside Int range.
     */
    @JvmStatic
    fun toIntOrNull(text: String): Int? = text.toIntOrNull()
}
