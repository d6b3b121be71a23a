package unnamed

/** Makes the object that Factories.create hands out (SwitchTask kind 13). */
fun interface FactorySource {
    /**
     * May return null, which Factories.create passes through.
     */
    fun create(): Any?
}
