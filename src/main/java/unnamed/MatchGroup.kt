/*
 * Holds a matched text value together with its index range.
 */
package unnamed

data class MatchGroup(val value: String, val range: IntRange)
