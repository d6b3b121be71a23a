package unnamed

/** Serial kinds (kotlinx.serialization's SerialKind under its obfuscated name). */
object np2 {
    /** An enum. */
    @JvmField
    val o = g40("ENUM")
}
