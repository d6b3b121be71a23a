package unnamed

import com.google.android.exoplayer2.util.Util

/** ExoPlayer's Util.binarySearchFloor over a sorted list of times. */
object MediaUtil {
    /** The index of the last time below value (or equal to it, if inclusive); -1 if there is none. */
    @JvmStatic
    fun floorIndex(times: List<Long>, value: Long, inclusive: Boolean): Int =
        Util.binarySearchFloor(times, value, inclusive, false)

    /**
     * True when both are null or first.equals(second).
     */
    @JvmStatic
    fun areEqual(first: Any?, second: Any?): Boolean = Util.areEqual(first, second)

    /** The name of a renderer's format support value (e.g. "YES", "NO_UNSUPPORTED_TYPE"). */
    @JvmStatic
    fun formatSupportString(formatSupport: Int): String = Util.getFormatSupportString(formatSupport)

    /**
     * The result rounds up: ceilDivide(7, 2) is 4.
     */
    @JvmStatic
    fun ceilDivide(numerator: Int, denominator: Int): Int = Util.ceilDivide(numerator, denominator)
}
