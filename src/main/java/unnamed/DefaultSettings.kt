package unnamed

/** Firebase datatransport's EventStoreConfig; shared is its default configuration. */
class DefaultSettings private constructor() {
    /** The most events one upload batch loads. */
    @JvmField val loadBatchSize = 200

    /**
     * One shared default instance; the private constructor allows no other.
     */
    companion object {
        @JvmField
        val shared = DefaultSettings()
    }
}
