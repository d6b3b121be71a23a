package unnamed

/** The datastore protobuf output writer, served by datastore-preferences. */
typealias ProtoOutput = androidx.datastore.preferences.protobuf.CodedOutputStream
