package unnamed

import android.os.Handler
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException

/** An executor that posts to a handler (here the main looper's); R8-merged, kind 9. */
class HandlerExecutor(@JvmField val handler: Handler, @JvmField val kind: Int) : Executor {
    override fun execute(command: Runnable) {
        // post returns false once the looper is quitting. Throwing makes the dropped task visible.
        if (!handler.post(command)) {
            throw RejectedExecutionException("$handler is shutting down")
        }
    }
}
