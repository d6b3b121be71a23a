package unnamed

/** State of a download; its ordinal is what DownloadItem.status stores. */
enum class DownloadStatus {
    QUEUED,
    RUNNING,
    PAUSED,
    MERGING,
    COMPLETED,
    FAILED,
}
