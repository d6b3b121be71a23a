package unnamed

/** Markers used by flow operators: a null element sent through a non-null channel, and the end. */
object FlowSymbols {
    /**
     * Compared by identity, so no emitted value can ever be the same object.
     */
    @JvmField val nullValue = Any()
    @JvmField val done = Any()
}
