package unnamed

/** kotlinx.serialization's KSerializer of any type. */
typealias TypeSerializer = kotlinx.serialization.KSerializer<*>
