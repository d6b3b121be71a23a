/*
 * Dispatches to one of several bodies by an integer case, casting the stored receiver and captured
 * value to the types that case expects; a wrong pairing fails with ClassCastException. The largest
 * body drives one HLS download from start to finish. It raises the foreground service counter,
 * starts the service, checks for FFmpeg and runs the download. On success it fills in uri,
 * duration and size, and a finally block stops the service on every exit. The other cases compare
 * store versions, start a download from a dialog, wait on a WebView parse, bind a scope to a
 * lifecycle and check which preference keys are missing.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import com.all.social.video.downloader.R
import com.video.downloader.VideoDownloaderApplication
import com.video.downloader.service.DownloadForegroundService
import java.io.File
import java.util.concurrent.TimeUnit
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive

/**
 * Runs one of several coroutine bodies, chosen by [caseId], with the given receiver and captured value.
 */
class HlsDownloadCoroutine(
    private val caseId: Int,
    private val receiver: Any?,
    private val captured: Any?,
) {
    /**
     * Case 5 throws at once, and every id outside 0 to 5 falls through to the preferences check.
     */
    suspend fun invokeSuspend(): Any? = when (caseId) {
        0 -> checkBoundary(receiver as StoreState, captured as StoreState)
        1 -> startDownloadFromDialog(receiver as TestDownloadsDialog, captured as DownloadItem)
        2 -> runHlsDownload(receiver as TaskScope, captured as MediaDownloadTask)
        3 -> awaitWebViewParse(receiver as FacebookMediaParser, captured as String)
        4 -> observeLifecycle(receiver as TaskScope, captured as LifecycleBoundScope)
        5 -> throw NullPointerException()
        else -> collectMissingKeys(receiver as Preferences, captured as Set<*>)
    }

    /**
     * True only when the first state is a DataState whose version is not greater than the
     * second's. Because && short-circuits, the cast of the second state runs only when the first
     * is a DataState.
     */
    private fun checkBoundary(g: StoreState, h: StoreState): Boolean =
        g is DataState && g.version <= (h as DataState).version

    private fun startDownloadFromDialog(dialog: TestDownloadsDialog, h: DownloadItem): Unit {
        // The dialog's own repository is preferred; the service locator's download manager is used
        // only when it is null.
        val manager = dialog.repository ?: AppServiceLocator.getInstance().getDownloadManager()
        manager.startDownload(h, true)
        AnalyticsTracker.logDownloadEvent("download_link_start", h.id, h.source, null)
    }

    private fun runHlsDownload(g: TaskScope, task: MediaDownloadTask): Unit {
        val application = AppServiceLocator.application()
        val counter = DownloadForegroundService.activeCount
        val title = task.item.title.takeIf { it.isNotEmpty() }
            ?: application.getString(R.string.hls_download_fg_title)
        // The count is taken before the start intent is sent, so two overlapping downloads log
        // count=1 and count=2.
        val startCount = counter.incrementAndGet()
        // Each log call falls back to stdout when DebugLog throws, and the same pattern repeats
        // below.
        runCatching {
            DebugLog.log("DownloadForegroundService begin count=$startCount")
        }.onFailure { println("DEBUG: DownloadForegroundService begin count=$startCount") }

        val startIntent = Intent(application, DownloadForegroundService::class.java).apply {
            if (title.isNotEmpty()) {
                putExtra("title", title)
            }
        }
        // A failed service start is only logged, and the download goes ahead anyway.
        runCatching {
            ContextPermissionCompat.startForegroundService(application, startIntent)
        }.onFailure { err ->
            runCatching {
                DebugLog.log("DownloadForegroundService start failed: $err")
            }.onFailure { println("DEBUG: DownloadForegroundService start failed: $err") }
        }
        // Pairs with the finally below, so the service is stopped after the FFmpeg early return,
        // the failure return, success and any thrown exception.
        try {
            // Without FFmpeg the task is marked failed with reason ffmpeg_not_support before any
            // download starts.
            if (!DebugLog.isFfmpegInstalled(application)) {
                runCatching {
                    DebugLog.log("HLS download: FFmpeg not installed")
                }.onFailure { println("DEBUG: HLS download: FFmpeg not installed") }
                task.status = DownloadStatus.FAILED
                task.manager.handleStatusChange(
                    task.item,
                    task.status,
                    "ffmpeg_not_support",
                )
                return
            }

            DebugLog.debug("HLS download start ${task.item.videoUrl}")
            val result = MediaDownloadTask.startHlsDownload(task, application)
            // A null result counts as failure, the same as success being false.
            if (result?.success != true) {
                // Failure is reported only while the coroutine is active and the task is not
                // paused. A cancelled or paused task returns quietly, and its log says the partial
                // output is kept.
                if (g.isActive && task.status != DownloadStatus.PAUSED) {
                    DebugLog.debug("HLS download failed: ${result?.error}")
                    task.status = DownloadStatus.FAILED
                    task.item.status = 4
                    task.manager.handleStatusChange(
                        task.item,
                        task.status,
                        result?.error ?: "hls_download_failed",
                    )
                } else {
                    DebugLog.debug(
                        "HLS download stopped while paused; partial kept for retry/resume",
                    )
                }
                return
            }

            // Progress is set to 100 before the metadata steps, and their errors are caught below,
            // so the task still reaches COMPLETED.
            task.progress = 100
            try {
                val outputPath = result.outFile
                // The output path replaces the item uri only when it is non-empty and different.
                if (!outputPath.isNullOrEmpty() && outputPath != task.item.uri) {
                    task.item.uri = outputPath
                }

                val mediaDurationMs = runCatching { MediaDownloadManager.getDuration(task.item) }.getOrDefault(0L)
                // Duration prefers the probed milliseconds and falls back to the result's seconds,
                // so 0 ms probed with 95 s gives 95000 ms; if both are 0 the old duration stays.
                if (mediaDurationMs > 0L) {
                    task.item.duration = mediaDurationMs
                } else if (result.durationSec > 0L) {
                    task.item.duration = result.durationSec * 1000L
                }

                val fileSize = runCatching { task.manager.getFileSize(task.item) }.getOrDefault(0L)
                // Size falls back to the length of the file at the uri's path. A length of 0, or
                // any parse or IO error, leaves totalSize unchanged.
                if (fileSize > 0L) {
                    task.item.totalSize = fileSize
                } else {
                    runCatching {
                        val path = Uri.parse(task.item.uri).path
                        if (path != null) {
                            val len = File(path).length()
                            if (len > 0L) task.item.totalSize = len
                        }
                    }
                }

                runCatching {
                    DebugLog.log(
                        "HLS download SUCCESS ${task.item.uri} size=${task.item.totalSize}",
                    )
                }.onFailure {
                    println("DEBUG: HLS download SUCCESS ${task.item.uri} size=${task.item.totalSize}")
                }
            } catch (e: Throwable) {
                runCatching {
                    DebugLog.log("HLS download post-success metadata error (ignored): $e")
                }.onFailure {
                    println("DEBUG: HLS download post-success metadata error (ignored): $e")
                }
            }

            task.updateStatus(DownloadStatus.COMPLETED)
        } finally {
            DebugLog.stopForegroundService(application)
        }
    }

    private suspend fun awaitWebViewParse(g: FacebookMediaParser, h: String): MediaParseResult {
        // Waits up to 20 seconds for the latch; completed is false on timeout, but whatever html
        // was captured is used either way.
        val completed = g.loadLatch.await(20L, TimeUnit.SECONDS)
        runCatching {
            DebugLog.log("FBMediaParser requestWithWebView $completed")
        }.onFailure { println("DEBUG: FBMediaParser requestWithWebView $completed") }
        val html = g.html
        // Non-empty html is parsed and tagged with status 0 and the requested url. Otherwise the
        // result carries the url, 1, an empty list and a text recording the wait outcome, such as
        // web_view_empty_await_false after a timeout.
        return if (!html.isNullOrEmpty()) {
            FacebookMediaParser.parseHtml(html).apply {
                status = 0
                System.currentTimeMillis()
                url = h
            }
        } else {
            System.currentTimeMillis()
            MediaParseResult(
                null, h, 1, emptyList(),
                "web_view_empty_await_$completed",
            )
        }
    }

    private fun observeLifecycle(g: TaskScope, h: LifecycleBoundScope) {
        val lifecycle = h.lifecycle
        // Every Lifecycle.State except DESTROYED compares at or above INITIALIZED, so h observes
        // any lifecycle that is not destroyed, and the Job is cancelled only for a destroyed one.
        if ((lifecycle as Lifecycle).currentState.compareTo(Lifecycle.State.INITIALIZED) >= 0) {
            lifecycle.addObserver(h)
        } else {
            (g.coroutineContext.get(Job) as Job?)?.cancel(null)
        }
    }

    /**
     * Gathers the stored key names, then returns true when h is the MigrationKeys.ALL marker or
     * when any name in h is absent. Stored {a} with h {a, b} gives true, h {a} gives false, and an
     * empty h that is not the marker gives false.
     */
    private fun collectMissingKeys(g: Preferences, h: Set<*>): Boolean {
        val keys = ArrayList<String>()
        val entries = g.asMap()
        for (key in entries.keys) {
            keys.add(key.name)
        }
        return when {
            h === MigrationKeys.ALL -> true
            else -> h.any { (it as String) !in keys }
        }
    }
}
