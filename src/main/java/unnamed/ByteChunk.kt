package unnamed

/** The datastore protobuf byte string, served by datastore-preferences. */
typealias ByteChunk = androidx.datastore.preferences.protobuf.ByteString
