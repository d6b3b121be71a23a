package unnamed

/** A descriptor that keeps the set of its element names. */
interface vp {
    /**
     * Element names only; their order is not kept and duplicates collapse.
     */
    fun a(): Set<String>
}
