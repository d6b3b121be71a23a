package unnamed

/** kotlinx.serialization's SerialDescriptor (also named MethodSignature). */
typealias SchemaDescriptor = kotlinx.serialization.descriptors.SerialDescriptor
