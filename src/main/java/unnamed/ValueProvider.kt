package unnamed

/** A provider (javax.inject.Provider style): get() returns the value it provides. */
interface ValueProvider {
    /**
     * The return type is non-null Any, so an implementation must not return null.
     */
    fun get(): Any
}
