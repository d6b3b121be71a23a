package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** Opens a TikTok video in the TikTok app, or in any app that takes the link. */
object TikTokHelper {
    /** [user] and [videoId] are the two parts of the download's sourceUrl ("user@videoId"). */
    @JvmStatic
    fun open(user: String, videoId: String, activity: Activity) {
        // user and videoId go into the link as given, e.g. …/@a/video/123.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.tiktok.com/@$user/video/$videoId"))
            .setPackage("com.zhiliaoapp.musically")
        ActivityLauncher.launch(activity, intent)
    }
}
