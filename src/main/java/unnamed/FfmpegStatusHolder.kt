package unnamed

/** The merge that FFmpeg is running now, so that pausing its task can stop it. */
object FfmpegStatusHolder {
    /** One FFmpeg run; a negative id means none was started. */
    class SessionInfo(val sessionId: Long) {
        @Volatile
        var callback: Any? = null
    }

    @Volatile
    var activeTask: MediaDownloadTask? = null

    @Volatile
    var activeSession: SessionInfo? = null

    /**
     * A synchronized list: single calls are locked, but iterating needs a lock on the list itself.
     */
    val pendingTasks: MutableList<MediaDownloadTask> = java.util.Collections.synchronizedList(ArrayList())
}
