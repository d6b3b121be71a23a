package unnamed

/** Creates objects from their sources (SwitchTask kind 13). */
object Factories {
    /**
     * Returns whatever the source makes, null included.
     */
    @JvmStatic
    fun create(source: FactorySource): Any? = source.create()
}
