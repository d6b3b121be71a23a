package unnamed

import java.util.Locale
import java.util.concurrent.TimeUnit

/** Time helpers: media durations as text, and client timeouts as milliseconds. */
object TimeUtils {
    /** A duration in milliseconds as "m:ss", or "h:mm:ss" from one hour up. */
    @JvmStatic
    fun formatDuration(durationMs: Long): String {
        // Sub-second parts are dropped, e.g. 3,723,999 ms gives "1:02:03", and 65,000 ms gives
        // "1:05".
        val total = durationMs / 1000L
        val h = total / 3600L
        val m = total % 3600L / 60L
        val s = total % 60L
        return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s) else String.format(Locale.US, "%d:%02d", m, s)
    }

    /** [duration] in [unit] as whole milliseconds (okhttp's timeout check): not negative, not too large, not rounded to 0. */
    @JvmStatic
    fun durationMillis(duration: Long, unit: TimeUnit): Int {
        require(duration >= 0L) { "timeout < 0" }
        val millis = unit.toMillis(duration)
        require(millis <= Int.MAX_VALUE) { "timeout too large" }
        // A positive duration that rounds down to 0 ms, e.g. 500 µs, is refused; a duration of 0
        // is allowed.
        require(millis != 0L || duration <= 0L) { "timeout too small" }
        return millis.toInt()
    }
}
