package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The app's notifications: created once with the application, it makes the download channel and
 * is reachable through [config].
 */
class Noti5Helper(val app: Context) {
    /** Whether download notifications may be posted at all. */
    val enabled = AtomicBoolean(true)

    init {
        // Notification channels exist only from API 26; older versions post without one.
        if (Build.VERSION.SDK_INT >= 26) {
            val manager = app.getSystemService(NotificationManager::class.java)
            // Creating a channel whose id already exists adds no second channel.
            manager?.createNotificationChannel(
                NotificationChannel("DownloadChannel", "Download", NotificationManager.IMPORTANCE_DEFAULT),
            )
        }
        // The most recently constructed helper is the one reachable through config.
        config = this
    }

    companion object {
        @JvmStatic
        @Volatile
        var config: Noti5Helper? = null

        @JvmStatic
        fun isNotificationEnabled(context: Context): Boolean =
            NotificationManagerCompat.from(context).areNotificationsEnabled()
    }
}
