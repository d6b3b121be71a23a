package unnamed

/** Ranks the streams of a parsed link, so the best one can be picked. */
object QualityUtils {
    private val DIGITS = Regex("(\\d+)")
    private val SIZE = Regex("(\\d+)\\s*[xX]\\s*(\\d+)")

    /**
     * Higher for more pixels: the frame height (from a "WxH" resolution, else the first number of
     * the quality label such as "720p"), then a stream with both video and audio over a single one.
     */
    fun score(item: DownloadItem): Int {
        val height = SIZE.find(item.resolution)?.let { minOf(it.groupValues[1].toIntOrNull() ?: 0, it.groupValues[2].toIntOrNull() ?: 0) }
            ?: DIGITS.find(item.quality)?.groupValues?.get(1)?.toIntOrNull()
            ?: 0
        val streams = (if (item.hasVideo()) 2 else 0) + (if (item.hasAudio()) 1 else 0)
        return height * 4 + streams
    }
}
