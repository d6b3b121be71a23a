package unnamed

/** kotlinx.serialization's CacheEntry: the serializer cached for one class. */
class CacheEntry(@JvmField val value: KeyedFactory)
