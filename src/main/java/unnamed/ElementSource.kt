package unnamed

/** Resolves the element it stands for (SwitchTask kind 16). */
fun interface ElementSource {
    /**
     * May return null, so callers must handle an element that resolves to nothing.
     */
    fun resolve(): Any?
}
