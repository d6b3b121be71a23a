package unnamed

/** Shared protobuf constants. */
object ProtoConstants {
  @JvmField val emptyBytes: ByteArray = androidx.datastore.preferences.protobuf.Internal.EMPTY_BYTE_ARRAY
}
