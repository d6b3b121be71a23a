package unnamed

/** ExoPlayer's Subtitle: cue lists that change at a sorted list of event times. */
interface CueTimeline {
    /**
     * i runs from 0 to getEventTimeCount() - 1; the times are in microseconds and ascending.
     */
    fun getEventTime(i: Int): Long

    fun getEventTimeCount(): Int

    /** The index of the first event after timeUs, or -1 if there is none. */
    fun getNextEventTimeIndex(timeUs: Long): Int

    fun getCues(timeUs: Long): List<*>
}
