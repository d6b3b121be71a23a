package unnamed

/** Computes the serializer for a class (kotlinx.serialization's serializer cache). */
typealias FactoryCreator = (kotlin.reflect.KClass<*>) -> kotlinx.serialization.KSerializer<*>?
