package unnamed

import kotlin.reflect.KVariance

/** A type argument: its variance [a] and type [b]; both null for a star projection. */
open class qj2(@JvmField val a: KVariance?, @JvmField val b: ei1?)
