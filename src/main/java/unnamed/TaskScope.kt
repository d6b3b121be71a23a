package unnamed

/** The scope a data store runs its work in. */
typealias TaskScope = kotlinx.coroutines.CoroutineScope
