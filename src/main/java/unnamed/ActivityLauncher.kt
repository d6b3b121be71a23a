package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

/** Starts activities for links that should open in another app. */
object ActivityLauncher {
    /**
     * Starts the intent. When it targets one app's package and that app is missing, the same
     * intent goes to any app that can handle it.
     */
    @JvmStatic
    fun launch(context: Context, intent: Intent) {
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            if (intent.`package` == null) throw e
            context.startActivity(Intent(intent).setPackage(null))
        }
    }
}
