package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

/** Starts activities for links that should open in another app. */
object ActivityLauncher {
    /** The main-thread handler that launches are posted to. */
    @JvmField
    val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Starts the intent. When it targets one app's package and that app is missing, the same
     * intent goes to any app that can handle it.
     */
    @JvmStatic
    fun launch(context: Context, intent: Intent) {
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // An intent with no target package has no fallback, so the failure goes to the caller.
            if (intent.`package` == null) throw e
            // A copy is changed, so the caller's intent keeps its package.
            context.startActivity(Intent(intent).setPackage(null))
        }
    }

    /** Runs [block] on the main thread after the current work, e.g. once a dismissed sheet is gone. */
    @JvmStatic
    fun post(block: () -> Unit) {
        handler.post(block)
    }
}
