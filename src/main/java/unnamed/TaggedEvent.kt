package unnamed

/** A DataStore value with the hash it had when stored and its data version. */
class TaggedEvent(@JvmField val storedHash: Int, @JvmField val version: Int, @JvmField val value: Any?)
