package unnamed

/** kotlinx.serialization's DeserializationStrategy. */
typealias ValueDeserializer<T> = kotlinx.serialization.DeserializationStrategy<T>
