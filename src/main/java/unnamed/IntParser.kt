/*
 * Decimal parsing helpers. isValidFloatingPoint moves a start index through a trimmed string:
 * sign, then a decimal or 0x hex significand or NaN/Infinity, then exponent and an f/d suffix,
 * returning false at the first mismatch. parseIntOrNull and parseLongOrNull share one scheme. They
 * build the value as a negative number so the minimum value fits, and return null on empty input,
 * a lone sign, a non-digit or overflow. throwInvalidNumberFormat raises NumberFormatException
 * quoting the input.
 */
package unnamed

/**
 * Parses strings into `Int` and `Long` values and checks whether a string
 * is a valid floating-point literal ([isValidFloatingPoint]).
 */
abstract class IntParser : NumberParserBase() {
    companion object {

        @JvmStatic
        fun isValidFloatingPoint(s: String): Boolean {
            var end = s.length - 1
            var start = 0
            // Characters up to and including space are skipped at the front, as String.trim does,
            // so empty or all-blank input returns false.
            while (start <= end && s[start] <= ' ') start++
            if (start > end) {
                return false
            }

            // Trailing blanks are trimmed; end never passes start, so at least one character
            // remains.
            while (end > start && s[end] <= ' ') end--

            if (s[start].let { it == '+' || it == '-' }) {
                start++
            }
            if (start > end) return false

            // hexadecimal significand after a 0x / 0X prefix
            var withPrefix = false
            if (s[start] == '0') {
                val next = start + 1
                // A lone zero such as "0" or "-0" is valid.
                if (next > end) {
                    return true
                }
                // OR-ing 0x20 lowercases an ASCII letter, so both 'x' and 'X' match; the same
                // trick is used for hex digits and the marker letters below.
                if ((s[next].code or 0x20) == 'x'.code) {
                    start += 2
                    var i = start
                    while (i <= end && (s[i] in '0'..'9' || (s[i].code or 0x20) in 'a'.code..'f'.code)) i++
                    val matchedDigits = start != i
                    if (i <= end) {
                        val matchedFraction: Boolean
                        if (s[i] == '.') {
                            i++
                            var j = i
                            while (j <= end && (s[j] in '0'..'9' || (s[j].code or 0x20) in 'a'.code..'f'.code)) j++
                            matchedFraction = i != j
                            i = j
                        } else {
                            matchedFraction = false
                        }
                        // A hex significand needs digits before or after the point: in "0x.p1"
                        // neither side has any, so start becomes -1 and the string fails.
                        start = if (matchedDigits || matchedFraction) i else -1
                    } else {
                        start = -1
                    }
                    // Ending right after the hex digits also fails, because a hex literal must go
                    // on to a 'p' exponent.
                    if (start == -1 || start > end) {
                        return false
                    }
                    withPrefix = true
                }
            }

            if (!withPrefix) {
                var i = start
                while (i <= end && s[i] in '0'..'9') i++
                val matchedDigits = start != i
                if (i > end) {
                    start = i
                } else {
                    val matchedFraction: Boolean
                    if (s[i] == '.') {
                        i++
                        start = i
                        while (start <= end && s[start] in '0'..'9') start++
                        matchedFraction = i != start
                    } else {
                        start = i
                        matchedFraction = false
                    }

                    // With no digits on either side of the point, only NaN or Infinity can remain;
                    // the remaining length picks which word to compare, e.g. "Infinity" spans
                    // start to start+7, and the match is case-sensitive.
                    if (!matchedDigits && !matchedFraction) {
                        val cmp: String? = when (end) {
                            start + 2 -> "NaN"
                            start + 7 -> "Infinity"
                            else -> null
                        }
                        // On a match start moves past end, which the check below turns into true.
                        start = if (cmp == null || s.indexOf(cmp, start, false) != start) -1 else end + 1
                    }
                }

                if (start == -1) {
                    return false
                }

                //we just consumed it
                if (start > end) {
                    return true
                }
            }

            var i = start + 1
            // marker is the lowercased character right after the significand.
            val marker = s[start].code or 0x20

            // Any character other than the exponent letter ('p' for hex, 'e' otherwise) is valid
            // only as a final f or d on a decimal number, so "1.5f" passes and "1.5x" fails.
            if (marker != (if (withPrefix) 'p'.code else 'e'.code)) {
                return !withPrefix && (marker == 'f'.code || marker == 'd'.code) && i > end
            }

            // An exponent letter must be followed by something, so "1e" fails.
            if (i > end) {
                return false
            }

            // A sign after the exponent letter is skipped, and "1e+" fails since nothing follows
            // it.
            if (s[i].let { it == '+' || it == '-' }) {
                i = start + 2

                if (i > end) {
                    return false
                }
            }

            // The string is valid if the exponent digits run to the end or leave exactly one f or
            // d, e.g. "2e10d".
            while (i <= end && s[i] in '0'..'9') i++

            if (i > end) {
                return true
            }
            if (i == end) {
                val suffix = s[i].code or 0x20
                return suffix == 'f'.code || suffix == 'd'.code
            }
            return false
        }

        @JvmStatic
        fun throwInvalidNumberFormat(s: String): Nothing {
            throw NumberFormatException("Invalid number format: '" + s + '\'')
        }

        @JvmStatic
        fun parseIntOrNull(s: String): Int? {
            DebugLog.checkRadix(10)

            if (s.isEmpty()) return null

            val firstChar = s[0]
            var negative: Boolean
            val max: Int
            val start: Int

            // '+' and '-' sort below '0', so only a first character below '0' can be a sign; any
            // other such character returns null.
            if (firstChar < '0') {
                // A lone sign has no digits and is rejected.
                if (s.length == 1) return null
                if (firstChar == '+') {
                    negative = false
                    // max is the lowest value the accumulator may reach: -Int.MAX_VALUE for
                    // non-negative input, Int.MIN_VALUE for negative input.
                    max = -Int.MAX_VALUE
                } else if (firstChar == '-') {
                    negative = true
                    max = Int.MIN_VALUE
                } else {
                    return null
                }

                start = 1
            } else {
                negative = false
                max = -Int.MAX_VALUE
                start = 0
            }

            // digits are accumulated as a negative value; the initial limit is a marker
            // that is replaced by max / 10 once the result passes it
            var result = 0
            var limit = -59652323

            for (i in start until s.length) {
                val char = s[i]
                val digit = Character.digit(char.code, 10)

                if (digit < 0) return null

                // The first time result drops below the marker, limit becomes max / 10 and the
                // check is repeated; once replaced, any result below limit returns null, so the
                // multiply below cannot overflow.
                if (result < limit) {
                    if (limit != -59652323) return null
                    limit = max / 10
                    if (result < limit) return null
                }

                result = result * 10

                // Checks that subtracting digit stays at or above max. With "2147483648", result
                // is -2147483640 before the last digit, and -2147483640 < -2147483647 + 8 returns
                // null. With "-2147483648", max + 8 equals -2147483640, so the value fits.
                if (result < max + digit) return null

                result = result - digit
            }

            // For non-negative input the accumulator is never below -Int.MAX_VALUE, so negating it
            // cannot overflow.
            return if (!negative) -result else result
        }

        @JvmStatic
        fun parseLongOrNull(s: String): Long? {
            DebugLog.checkRadix(10)

            if (s.isEmpty()) return null

            val firstChar = s[0]
            var negative: Boolean
            val max: Long
            val start: Int

            if (firstChar < '0') {
                if (s.length == 1) return null
                if (firstChar == '+') {
                    negative = false
                    // Mirrors parseIntOrNull with Long bounds: "9223372036854775808" returns null,
                    // while the same digits after '-' give Long.MIN_VALUE.
                    max = -Long.MAX_VALUE
                } else if (firstChar == '-') {
                    negative = true
                    max = Long.MIN_VALUE
                } else {
                    return null
                }

                start = 1
            } else {
                negative = false
                max = -Long.MAX_VALUE
                start = 0
            }

            // same negative accumulation and limit marker as parseIntOrNull
            var result: Long = 0
            var limit = -256204778801521550L

            for (i in start until s.length) {
                val char = s[i]
                val digit = Character.digit(char.code, 10)

                if (digit < 0) return null

                if (result < limit) {
                    if (limit != -256204778801521550L) return null
                    limit = max / 10L
                    if (result < limit) return null
                }

                result = result * 10L

                // Same check as the Int version: subtracting digit must not take result below max.
                if (result < max + digit) return null

                result = result - digit
            }

            return if (!negative) -result else result
        }
    }
}
