package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** Opens an Instagram post in the Instagram app, or in any app that takes the link. */
object InstagramHelper {
    /** [user] and [code] are the two parts of the download's sourceUrl ("user@code"); the post link needs only the code. */
    @JvmStatic
    fun open(user: String, code: String, activity: Activity) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/p/$code/"))
            .setPackage("com.instagram.android")
        ActivityLauncher.launch(activity, intent)
    }
}
