/*
 * Handles the Retry action of a notification. The notification tag is the download id: it cancels
 * the tagged notification and also finds the download. An existing task is retried; otherwise
 * startDownload runs with false.
 */
package com.video.downloader.noti5

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import unnamed.MediaDownloadManager

/** The Retry action of a "download failed" notification: closes it and retries that download. */
class RetryBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // With no tag, nothing happens, not even the cancel.
        val id = intent.getStringExtra("android.intent.extra.NOTIFICATION_TAG") ?: return
        NotificationManagerCompat.from(context).cancel(id, intent.getIntExtra("android.intent.extra.NOTIFICATION_ID", 2))
        val manager = MediaDownloadManager.instance ?: return
        val item = manager.findDownloadById(id) ?: return
        val task = manager.getTask(item)
        if (task != null) task.retry() else manager.startDownload(item, false)
    }
}
