package unnamed

/** kotlinx.serialization's SerializerCache: one serializer per class. */
interface FactoryCache {
    /**
     * Called with a class key; returns that class's serializer factory.
     */
    fun resolveFactory(key: FactoryKey): KeyedFactory
}
