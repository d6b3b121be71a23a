package unnamed

/** A mutable holder of one value. */
class Ref {
    @JvmField
    var value: Any? = null
}
