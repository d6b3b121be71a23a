package unnamed

import com.google.android.datatransport.runtime.TransportRuntime
import com.google.android.datatransport.runtime.backends.BackendRegistry
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import java.util.concurrent.Executor
import java.util.logging.Logger

/**
 * Firebase datatransport's DefaultScheduler, whose members are private in the served library:
 * events are decorated by their backend and stored on [executor] (UiThreadDispatch kind 2).
 */
class EventScheduler(
    @JvmField val executor: Executor,
    @JvmField val backendRegistry: BackendRegistry,
    @JvmField val workScheduler: WorkScheduler,
    @JvmField val eventStore: EventStore,
    @JvmField val guard: SynchronizationGuard,
) {
    /**
     * Shared by all instances; the logger is looked up once, when the class loads.
     */
    companion object {
        /**
         * Logged under TransportRuntime's name, so entries appear beside the runtime's own.
         */
        @JvmField val LOGGER: Logger = Logger.getLogger(TransportRuntime::class.java.name)
    }
}
