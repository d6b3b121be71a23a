package unnamed

import kotlin.reflect.KClass

/** The Java class of a Kotlin class (kotlin.jvm's KClass.java). */
object ClassKeys {
    /**
     * For primitive types this gives the primitive class, for example int for Int.
     */
    @JvmStatic
    fun javaClassOf(key: KClass<*>): Class<*> = key.java
}
