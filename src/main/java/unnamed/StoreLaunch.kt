package unnamed

import android.content.Context
import android.content.Intent

/** Starts the store intent that StoreOpener built, on the main thread. */
class StoreLaunch(private val context: Context, private val intent: Intent) : Runnable {
    override fun run() {
        // This throws ActivityNotFoundException when no app handles the intent.
        context.startActivity(intent)
    }
}
