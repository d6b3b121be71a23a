package unnamed

import android.content.Context

/** A job that runs later with a context, a name and a lazily made value (UiThreadDispatch kind 19). */
abstract class ContextJob {
    abstract fun run(context: Context, name: String, value: Lazy<*>)

    companion object {
        // Runs the job at once on the calling thread; deferring it is up to the caller.
        @JvmStatic
        fun runDeferred(context: Context, name: String, job: ContextJob, value: Lazy<*>) = job.run(context, name, value)
    }
}
