package unnamed

import java.util.regex.Matcher

/** Kotlin's Regex searches for the Java code. */
object MatcherSupport {
    /**
     * The search starts at index 0 and gives null when nothing matches.
     */
    @JvmStatic
    fun find(regex: Regex, input: CharSequence): MatchResult? = regex.find(input)

    /**
     * The sequence is lazy: each match is searched for only as the sequence is walked.
     */
    @JvmStatic
    fun findAll(regex: Regex, input: CharSequence): Sequence<MatchResult> = regex.findAll(input)

    /** The first match of [matcher]'s pattern in [input] at or after [from], or null. */
    @JvmStatic
    fun findFrom(matcher: Matcher, from: Int, input: CharSequence): MatchResult? =
        matcher.pattern().toRegex().find(input, from)
}
