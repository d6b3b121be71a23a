package unnamed

/** kotlinx.serialization's SerialDescriptor (also named SchemaDescriptor). */
typealias MethodSignature = kotlinx.serialization.descriptors.SerialDescriptor
