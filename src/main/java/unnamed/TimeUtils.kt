package unnamed

import java.util.Locale

object TimeUtils {
    /** A media duration in milliseconds as m:ss, or h:mm:ss from an hour up; unknown (<= 0) gives "". */
    @JvmStatic
    fun formatDuration(durationMs: Long): String {
        if (durationMs <= 0L) return ""
        val totalSecs = durationMs / 1000L
        val hours = totalSecs / 3600L
        val minutes = (totalSecs % 3600L) / 60L
        val seconds = totalSecs % 60L
        return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        else String.format(Locale.US, "%d:%02d", minutes, seconds)
    }
}
