package unnamed

import com.google.android.gms.tasks.TaskCompletionSource

/** The completion sources still waiting for their task, guarded by lock. */
class PendingTaskRegistry {
    @JvmField
    val lock = Any()

    @JvmField
    val pending = HashSet<TaskCompletionSource<*>?>()
}
