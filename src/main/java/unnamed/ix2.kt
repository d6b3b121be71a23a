package unnamed

/** Structured descriptor kinds. */
object ix2 {
    /** A class. */
    @JvmField
    val o = g40("CLASS")
}
