package unnamed

/** The class key of kotlinx.serialization's serializer cache. */
typealias FactoryKey = kotlin.reflect.KClass<*>
