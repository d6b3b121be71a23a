package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlinx.coroutines.sync.Mutex

/** A coroutine [Mutex] that also records its current [owner], set atomically through [ownerUpdater]. */
class SimpleLock(private val mutex: Mutex = Mutex()) : Mutex by mutex {
    @Volatile
    @JvmField
    var owner: Any? = null

    companion object {
        /**
         * "owner" must name the volatile field above, or creating the updater throws when the
         * class loads.
         */
        @JvmField
        val ownerUpdater: AtomicReferenceFieldUpdater<SimpleLock, Any> =
            AtomicReferenceFieldUpdater.newUpdater(SimpleLock::class.java, Any::class.java, "owner")
    }
}
