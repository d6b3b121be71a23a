package com.video.downloader.service

import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat
import com.all.social.video.downloader.R
import java.util.concurrent.atomic.AtomicInteger

/**
 * Keeps the app in the foreground while HLS downloads run, with an ongoing notification titled by
 * the "title" extra. Each download raises [activeCount] before starting it; DebugLog.stopForegroundService
 * lowers the count and stops the service once no download holds it.
 */
class DownloadForegroundService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A start without an intent or without a title falls back to the generic download title.
        val title = intent?.getStringExtra("title") ?: getString(R.string.hls_download_fg_title)
        // The channel must exist before posting on API 26 and later. Creating it again on every
        // start does no harm.
        NotificationManagerCompat.from(this).createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_LOW)
                .setName(getString(R.string.hls_download_fg_title))
                .build()
        )
        // Indeterminate and ongoing: the notification shows activity rather than a percentage, and
        // cannot be swiped away.
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.noti5_small_white_icon)
            .setContentTitle(title)
            .setProgress(0, 0, true)
            .setOngoing(true)
            .build()
        // Before API 29 there are no foreground service types, so 0 is passed.
        val type = if (Build.VERSION.SDK_INT >= 29) ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC else 0
        // Every start posts under the same NOTIFICATION_ID, so concurrent downloads share one
        // notification.
        ServiceCompat.startForeground(this, NOTIFICATION_ID, notification, type)
        // The service is not restarted after its process is killed.
        return START_NOT_STICKY
    }

    companion object {
        const val CHANNEL_ID = "DownloadForegroundChannel"
        const val NOTIFICATION_ID = 3

        /** Downloads that currently hold the service. */
        @JvmField
        val activeCount = AtomicInteger(0)
    }
}
