/*
 * Stores one transport event and then requests an upload for its context, both inside one critical
 * section run under a SynchronizationGuard.
 */
package unnamed

import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard

/** Kind 3: DefaultScheduler's critical section, which stores the event and schedules its upload. */
class DispatchTask(
    private val scheduler: EventScheduler,
    private val target: TransportContext,
    private val event: EventInternal,
    private val kind: Int,
) : SynchronizationGuard.CriticalSection<Any?> {
    override fun execute(): Any? {
        // The event is persisted first, so the upload scheduled next can find it in the store.
        scheduler.eventStore.persist(target, event)
        scheduler.workScheduler.schedule(target, 1)
        // The section produces no value, so it returns null.
        return null
    }
}
