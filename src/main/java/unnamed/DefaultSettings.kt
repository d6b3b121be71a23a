package unnamed

/** Firebase datatransport's EventStoreConfig; shared is its default configuration. */
class DefaultSettings private constructor() {
    companion object {
        @JvmField
        val shared = DefaultSettings()
    }
}
