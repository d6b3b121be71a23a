package unnamed

import android.os.CancellationSignal
import java.util.concurrent.Callable

/**
 * Kind 10 runs [target] (a Callable) on the database executor and completes [arg] (a
 * ListenableFutureImpl) with its result; kind 9 cancels [arg] (a CancellationSignal) once the
 * future [target] was cancelled.
 */
class RoomQueryRunner(private val kind: Int, private val target: Any, private val arg: Any) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            10 -> {
                val future = arg as ListenableFutureImpl<Any?>
                try {
                    future.set((target as Callable<*>).call())
                } catch (t: Throwable) {
                    future.setException(t)
                }
            }
            // Cancelling the future reaches the running query through its cancellation signal.
            9 -> if ((target as ListenableFutureImpl<*>).isCancelled) (arg as CancellationSignal).cancel()
        }
    }
}
