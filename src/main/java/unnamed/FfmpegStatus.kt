package unnamed

/** State of an FFmpeg job (a stream download or a merge). */
enum class FfmpegStatus {
    /**
     * Unlike DownloadStatus, there is no queued or paused state here.
     */
    RUNNING,
    MERGING,
    COMPLETED,
    FAILED,
}
