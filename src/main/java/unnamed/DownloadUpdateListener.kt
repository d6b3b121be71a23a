package unnamed

/** Told when a batch of downloads has been written to the database. */
fun interface DownloadUpdateListener {
    /**
     * Carries no arguments, so which downloads changed is not passed on.
     */
    fun onUpdated()
}
