package unnamed

import kotlinx.coroutines.Dispatchers

/** kotlinx.coroutines' GlobalScope, under the name Home uses. */
typealias GlobalCoroutineScope = kotlinx.coroutines.GlobalScope

/** The IO dispatcher (Dispatchers.IO), under the name Home uses. */
val IoDispatcher get() = Dispatchers.IO
