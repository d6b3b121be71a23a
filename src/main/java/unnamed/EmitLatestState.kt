package unnamed

/** Markers of the emit-latest collector: a real null element, and no pending value. */
object EmitLatestState {
    /**
     * Compared by identity, so neither marker can clash with a real emitted value.
     */
    @JvmField val NULL_VALUE = Any()
    @JvmField val NO_VALUE = Any()
}
