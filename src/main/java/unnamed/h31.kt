package unnamed

import kotlin.reflect.KClass

/** Kotlin-to-Java class mapping. */
object h31 {
    /** The Java class of [kClass]. */
    @JvmStatic
    fun j(kClass: KClass<*>): Class<*> = kClass.java
}
