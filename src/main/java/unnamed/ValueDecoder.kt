package unnamed

/** kotlinx.serialization's Decoder (JsonParser's decoder role). */
typealias ValueDecoder = kotlinx.serialization.encoding.Decoder
