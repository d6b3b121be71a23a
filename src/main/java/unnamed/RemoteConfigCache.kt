package unnamed

/** The Remote Config values as parsed after the first completed fetch: a Long, Boolean, Double or String per key. */
object RemoteConfigCache {
    @JvmField @Volatile var loaded = false
    @JvmField val values: MutableMap<String, Any?> = java.util.concurrent.ConcurrentHashMap()
}
