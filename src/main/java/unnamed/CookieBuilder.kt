package unnamed

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The application's shared executors, handed to the download manager: a background pool for
 * downloads and database work, and the main thread (its handler, and an executor for callbacks).
 */
class CookieBuilder {
    class MainThread {
        val handler = Handler(Looper.getMainLooper())
    }

    class Settings(val callbackExecutor: Executor)

    /**
     * At most four tasks run at once; the rest wait in the pool's unbounded queue. The threads are
     * not daemon threads and live until shutdown.
     */
    val executor: ExecutorService = Executors.newFixedThreadPool(4)
    val mainThread = MainThread()
    /**
     * Callbacks run on the main thread in posting order. One posted from the main thread still
     * waits for a later turn of the message loop.
     */
    val settings = Settings(Executor { mainThread.handler.post(it) })
}
