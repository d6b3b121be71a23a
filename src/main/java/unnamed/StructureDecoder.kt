package unnamed

/** kotlinx.serialization's CompositeDecoder. */
typealias StructureDecoder = kotlinx.serialization.encoding.CompositeDecoder
