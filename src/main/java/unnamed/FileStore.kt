package unnamed

/** The files that an open DataStore holds (one store per file), guarded by [activePathsLock]. */
object FileStore {
    /**
     * Lock this object before reading or changing activePaths, which is not thread-safe by itself.
     */
    @JvmField val activePathsLock = Any()
    @JvmField val activePaths = LinkedHashSet<String>()
}
