package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** Opens a Threads post in the Threads app, or in any app that takes the link. */
object ThreadsHelper {
    /** [user] and [code] are the two parts of the download's sourceUrl ("user@code"). */
    @JvmStatic
    fun open(user: String, code: String, activity: Activity) {
        // user and code go into the link as given, e.g. "a@b" becomes …/@a/post/b.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.threads.net/@$user/post/$code"))
            .setPackage("com.instagram.barcelona")
        ActivityLauncher.launch(activity, intent)
    }
}
