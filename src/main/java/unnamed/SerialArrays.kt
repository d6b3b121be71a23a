package unnamed

/** Descriptor array helpers. */
object SerialArrays {
    /**
     * One instance serves every empty result; a zero-length array has nothing to alter.
     */
    private val empty: Array<ip2> = arrayOf()

    /** The list as an array; null or empty gives the shared empty array. */
    @JvmStatic
    fun compactArray(list: List<ip2>?): Array<ip2> =
        if (list.isNullOrEmpty()) empty else list.toTypedArray()
}
