package unnamed

/** A serializer, as kotlinx.serialization's serializer cache holds it. */
typealias KeyedFactory = kotlinx.serialization.KSerializer<*>
