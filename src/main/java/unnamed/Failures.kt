package unnamed

/** Fails where the code meets a value it cannot hold. */
object Failures {
    /**
     * The message is always the same, so it never names the value that failed.
     */
    @JvmStatic
    fun fail(): Nothing = throw IllegalStateException("Unexpected value")
}
