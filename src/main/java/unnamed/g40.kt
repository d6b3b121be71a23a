package unnamed

/** Kind of a serial descriptor. */
open class g40(private val name: String) {
    /**
     * There is no equals, so kinds compare by identity; compare against shared instances such as
     * ix2.o.
     */
    override fun toString(): String = name
}
