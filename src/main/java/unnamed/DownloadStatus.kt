package unnamed

/**
 * State of a download; its ordinal is what DownloadItem.status stores. The list and test screens
 * read 3 as completed and 4 as failed.
 */
enum class DownloadStatus {
    /**
     * The order matters because ordinals are stored, so new states belong at the end.
     */
    QUEUED,
    RUNNING,
    PAUSED,
    COMPLETED,
    FAILED,
    MERGING,
}
