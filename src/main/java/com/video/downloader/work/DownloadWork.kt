/*
 * Runs as a WorkManager coroutine job that logs its "key" input. It then looks up the matching
 * download in the application's repository and starts it unless it is already active. The job
 * reports success in every case, including when the app instance, key or download is missing.
 */
package com.video.downloader.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.video.downloader.VideoDownloaderApplication
import unnamed.Logger

class DownloadWork(appContext: Context, params: WorkerParameters) :
CoroutineWorker(appContext, params) {


    override suspend fun doWork(): Result {
        val key = inputData.getString("key")
        val msg = "DownloadWork doWork with == $key"
        // Falls back to standard output if the logger throws.
        try {
            Logger.log(msg)
        } catch (e: Throwable) {
            println("DEBUG: $msg")
        }
        val app = VideoDownloaderApplication.instance
        if(app != null && key != null) {
            val item = app.getRepository().findDownloadById(key)
            if(item != null && !app.getRepository().isActive(item)) {
                app.getRepository().startDownload(item, false)
            }
        }
        return Result.success()
    }
}
