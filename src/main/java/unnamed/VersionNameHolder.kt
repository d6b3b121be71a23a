package unnamed

/** When the version row was last tapped (ms), for counting quick taps. */
class VersionNameHolder {
    /**
     * Stays 0 until the first tap records its time.
     */
    @JvmField var lastTapAt = 0L
}
