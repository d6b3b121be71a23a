package unnamed

/** Elements kept in an array; the first [size] of [elements] are in use. */
open class ElementStore {
    /**
     * The array may be longer than size; only indices below size count as elements.
     */
    @JvmField
    var elements: Array<Any?> = arrayOf()

    @JvmField
    var size: Int = 0
}
