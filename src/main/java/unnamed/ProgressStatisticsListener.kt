package unnamed

import com.arthenica.ffmpegkit.Statistics
import com.arthenica.ffmpegkit.StatisticsCallback
import com.video.downloader.ffmpeg.FFmpegFeatureModuleImpl

/**
 * FFmpeg statistics callback of one stream download: each report goes to [onProgress] as a
 * percentage of [totalDurationMs], counted from [resumeOffsetMs].
 */
class ProgressStatisticsListener(
    private val resumeOffsetMs: Long,
    private val totalDurationMs: Long,
    private val onProgress: (Int) -> Unit,
) : StatisticsCallback {
    override fun apply(statistics: Statistics) {
        FFmpegFeatureModuleImpl.progressCallback(resumeOffsetMs, totalDurationMs, onProgress, statistics)
    }
}
