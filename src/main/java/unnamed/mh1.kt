package unnamed

import kotlin.reflect.KClass

/** A Kotlin class. */
typealias mh1 = KClass<*>
