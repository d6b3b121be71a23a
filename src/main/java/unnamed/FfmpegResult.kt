package unnamed

/**
 * Outcome of an FFmpeg job: [error] names the failure, [outFile] is the saved Uri and
 * [durationSec] the probed length.
 */
data class FfmpegResult(
    val error: String?,
    val outFile: String?,
    val durationSec: Long,
    val success: Boolean,
) {
    /**
     * Derived from success alone; error and outFile do not affect it.
     */
    val status: FfmpegStatus
        get() = if (success) FfmpegStatus.COMPLETED else FfmpegStatus.FAILED
}
