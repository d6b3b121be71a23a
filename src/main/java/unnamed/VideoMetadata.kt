package unnamed

/** Duration (ms) and frame size of a saved video. */
data class VideoMetadata(val durationMs: Long, val width: Int, val height: Int)
