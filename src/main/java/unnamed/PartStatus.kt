package unnamed

/** State of one HTTP part (video or audio file) of a download. */
enum class PartStatus {
    QUEUED,
    RUNNING,
    PAUSED,
    COMPLETED,
    FAILED,
}
