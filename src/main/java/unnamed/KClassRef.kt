package unnamed

import kotlin.reflect.KClass

/** A Kotlin class of any type. */
typealias KClassRef = KClass<*>
