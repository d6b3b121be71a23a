package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper

/**
 * Class containing helper method to open the app's listing in Google Play Store.
 */
object StoreOpener {
  /**
   * Lets openStore be called from any thread while the activity start runs on the main looper.
   */
  private val mainHandler = Handler(Looper.getMainLooper())

  @JvmStatic
  fun openStore(context: Context) {
    val packageName = context.packageName

    try {
      var storeIntent = Intent(
        Intent.ACTION_VIEW,
        Uri.parse("market://details?id=$packageName")
      )
      storeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

      val activities = context.packageManager
        .queryIntentActivities(storeIntent, 0 /* no flags */)
      if (activities.isEmpty()) {
        // No apps can handle market:// URIs--fall back to opening the web URL.
        storeIntent = Intent(
          Intent.ACTION_VIEW,
          Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
        )
        storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        mainHandler.post(StoreLaunch(context, storeIntent))
        return
      }

      // If several matching activities belong to com.android.vending, the last one wins; if none
      // does, the intent stays implicit.
      for (activityInfo in activities) {
        if (activityInfo.activityInfo.applicationInfo.packageName == "com.android.vending") {
          val appComponent = ComponentName(
            activityInfo.activityInfo.applicationInfo.packageName,
            activityInfo.activityInfo.name
          )
          storeIntent.component = appComponent
        }
      }

      mainHandler.post(StoreLaunch(context, storeIntent))
    } catch (_: Exception) {
    }
  }
}
