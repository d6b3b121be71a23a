package unnamed

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/** Continuation helpers. */
object ContinuationUtils {
    /** Resumes [continuation] with [value] unless it has already completed or been cancelled. */
    @JvmStatic
    fun <T> resumeOnce(continuation: CancellableContinuation<T>, value: T) {
        // Resuming twice throws IllegalStateException; the isActive check turns a later resume
        // into a no-op.
        if (continuation.isActive) continuation.resume(value)
    }
}
