/*
 * Drives one download item from queued to completed, either as an HLS stream through an FFmpeg
 * module or as direct downloads split into one or two segments. The constructor picks the mode
 * and, when video and audio are separate, reserves two temporary files in a cache merge folder.
 * enqueue, pause, resume and retry send HLS items to runHls and direct items to their segments'
 * listeners. Once every segment has finished, merge joins the two temp files into item.uri, or
 * finishes at once when there is one segment. Results arrive through onMergeResult, and
 * FfmpegStatusHolder records the one merge currently tracked across all tasks.
 */
package unnamed

import android.net.Uri
import android.util.Log
import com.video.downloader.VideoDownloaderApplication
import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.random.Random

class MediaDownloadTask(
    val manager: MediaDownloadManager,
    val item: DownloadItem,
    val keepPartial: Boolean
) {
    /**
     * Stays empty for HLS and already completed items. It holds one segment for a single stream,
     * or two, video first and then audio, when both are present.
     */
    val segments = ArrayList<MediaSegment>()
    val segmentListener: IndexedClickListener = IndexedClickListener(this, 18)

    /**
     * Starts as QUEUED, or as COMPLETED when the item already is. updateStatus also copies the
     * ordinal into item.status.
     */
    var status: DownloadStatus
    /**
     * With two segments, this is the absolute path of the reserved video temp file, and
     * secondOutputPath is the matching audio file; both stay empty otherwise.
     */
    var outputPath: String
    var secondOutputPath: String
    val isHls: Boolean
    /**
     * Percent shown for HLS runs. It is written from the FFmpeg progress callback and read on
     * other threads, hence volatile, and runHls only ever raises it.
     */
    @Volatile
    var progress: Int = 0
    /**
     * The coroutine running the current HLS attempt; it is cancelled on pause and before each new
     * run.
     */
    var job: Job? = null

    init {
        status = DownloadStatus.QUEUED
        outputPath = ""
        secondOutputPath = ""

        isHls = item.isHls()

        // A completed item gets no segments, so isAllCompleted returns true and enqueue does
        // nothing.
        if (item.isCompleted()) {
            status = DownloadStatus.COMPLETED
        } else if (!isHls) {
            val headers = DownloadStatusHolder.buildHeaders(item)
            // When both streams are present, each goes to its own temp file so that merge can join
            // them later.
            if (item.hasVideo() && item.hasAudio()) {
                // Separate audio and video temp files with collision handling
                val videoName = FileNameUtils.getFileName(item.videoUrl)
                run {
                    val context = AppServiceLocator.appContext()
                    val idx = videoName.lastIndexOf(".")
                    val prefix: String
                    val suffix: String
                    // Splitting at the last dot puts the number before the extension: if clip.mp4
                    // exists the next candidate is clip(1).mp4, then clip(2).mp4, while a name
                    // without a dot becomes clip(1).
                    if (idx >= 0) {
                        prefix = videoName.substring(0, idx)
                        suffix = videoName.substring(idx)
                    } else {
                        prefix = videoName
                        suffix = ""
                    }
                    // Prefers the external cache and falls back to the internal cache when that is
                    // unavailable.
                    var dir = File(context.externalCacheDir ?: context.cacheDir, "merge")
                    if (!dir.exists()) dir.mkdirs()
                    var candidate = File(dir, videoName)
                    var idx2 = 0
                    while (candidate.exists()) {
                        idx2++
                        candidate = File(dir, "$prefix($idx2)$suffix")
                    }
                    // Creating the empty file reserves the name, so the next lookup, including the
                    // audio one below, will not pick it again.
                    candidate.createNewFile()
                    outputPath = candidate.absolutePath
                    segments.add(MediaSegment(item.videoUrl, Uri.fromFile(candidate), keepPartial, segmentListener, headers))
                }
                val audioName = FileNameUtils.getFileName(item.audioUrl)
                run {
                    val context = AppServiceLocator.appContext()
                    val idx = audioName.lastIndexOf(".")
                    val prefix: String
                    val suffix: String
                    if (idx >= 0) {
                        prefix = audioName.substring(0, idx)
                        suffix = audioName.substring(idx)
                    } else {
                        prefix = audioName
                        suffix = ""
                    }
                    var dir = File(context.externalCacheDir ?: context.cacheDir, "merge")
                    if (!dir.exists()) dir.mkdirs()
                    var candidate = File(dir, audioName)
                    var idx2 = 0
                    while (candidate.exists()) {
                        idx2++
                        candidate = File(dir, "$prefix($idx2)$suffix")
                    }
                    candidate.createNewFile()
                    secondOutputPath = candidate.absolutePath
                    segments.add(MediaSegment(item.audioUrl, Uri.fromFile(candidate), keepPartial, segmentListener, headers))
                }
            } else {
                // With one stream, the download goes straight into item.uri and no merge file is
                // needed. The audio URL is used when there is audio, the video URL otherwise.
                val filename = if (item.hasAudio()) item.audioUrl else item.videoUrl
                segments.add(MediaSegment(filename, Uri.parse(item.uri), keepPartial, segmentListener, headers))
            }
        }
    }

    /**
     * Two tasks are equal when their items share an id; pause relies on this to match
     * FfmpegStatusHolder.activeTask.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is MediaDownloadTask) return false
        return item.id == other.item.id
    }

    /**
     * Hands each segment request to its listener and marks the task QUEUED. With no segments, as
     * for a completed item, the status is left alone.
     */
    fun enqueue() {
        if (isHls) {
            runHls()
            return
        }
        if (segments.isNotEmpty()) {
            for (seg in segments) {
                seg.listener.enqueue(seg.request)
            }
            updateStatus(DownloadStatus.QUEUED)
        }
    }

    /**
     * Only COMPLETED is forwarded to the manager here; other states are just stored.
     */
    fun updateStatus(newStatus: DownloadStatus) {
        status = newStatus
        item.status = newStatus.ordinal
        if (DownloadStatus.COMPLETED == newStatus) {
            manager.handleStatusChange(item, DownloadStatus.COMPLETED, null)
        }
    }

    /**
     * For HLS it acts only while RUNNING, cancelling the coroutine and any FFmpeg work. For direct
     * downloads it acts while RUNNING or MERGING and pauses every segment. If this task owns the
     * current merge, it also drops the callback, cancels FFmpeg when the session id is zero or
     * more, and releases the shared slot so that merge's coroutine discards its result.
     */
    fun pause() {
        if (isHls) {
            if (status == DownloadStatus.RUNNING) {
                job?.cancel()
                job = null
                try { CoroutineHelper.ffmpegModule?.cancel() } catch (_: Throwable) {}
                updateStatus(DownloadStatus.PAUSED)
            }
            return
        }
        if (DownloadStatus.MERGING == status || DownloadStatus.RUNNING == status) {
            for (seg in segments) {
                seg.pause()
            }
            if (DownloadStatus.MERGING == status && this == FfmpegStatusHolder.activeTask) {
                FfmpegStatusHolder.activeTask?.let {
                    val info = FfmpegStatusHolder.activeSession
                    if (info != null) {
                        info.callback = null
                        if (info.sessionId >= 0L) {
                            CoroutineHelper.ffmpegModule?.cancel()
                        }
                        FfmpegStatusHolder.activeSession = null
                    }
                    FfmpegStatusHolder.pendingTasks.remove(it)
                    FfmpegStatusHolder.activeTask = null
                }
            }
            updateStatus(DownloadStatus.PAUSED)
        }
    }

    /**
     * Only a PAUSED task resumes. If every segment has already finished it goes straight to merge;
     * otherwise only unfinished segments are requeued, so finished parts are not fetched again.
     */
    fun resume() {
        if (status != DownloadStatus.PAUSED) return
        if (isHls) {
            runHls()
            return
        }
        if (isAllCompleted()) {
            merge()
            return
        }
        updateStatus(DownloadStatus.RUNNING)
        for (seg in segments) {
            if (PartStatus.COMPLETED != seg.status) {
                seg.status = PartStatus.QUEUED
                seg.listener.enqueue(seg.request)
            }
        }
    }

    /**
     * Restores progress from saved partial data and then launches the download coroutine on the
     * manager's dispatcher.
     */
    fun runHls() {
        val s = status
        // This guard blocks a second concurrent run while one is already in progress or merging,
        // and a new run of an item already saved.
        if (s == DownloadStatus.RUNNING || s == DownloadStatus.MERGING || s == DownloadStatus.COMPLETED) return

        updateStatus(DownloadStatus.RUNNING)

        var ms = 0L
        try { ms = HlsDownloader.getPartialDurationMs(AppServiceLocator.appContext(), item.id) } catch (_: Throwable) {}
        val expected = item.duration
        // Maps saved milliseconds to a percent clamped to 1..94. For example, 30000 of 60000 gives
        // 50, and 70000 of 60000 gives 116, which is clamped to 94. Without usable numbers, a zero
        // progress becomes 1.
        if (ms > 0 && expected > 0) {
            val mapped = (ms * 100 / expected).toInt().coerceIn(1, 94)
            if (mapped > progress) progress = mapped
        } else if (progress <= 0) {
            progress = 1
        }

        manager.notifyListener(item)

        // Cancelling the earlier job first stops the previous attempt from running alongside the
        // new one.
        job?.cancel()
        val jobCtx = manager.dispatcher
        job = jobCtx.launch {
            HlsDownloadCoroutine(2, this, this@MediaDownloadTask).invokeSuspend()
        }
    }

    /**
     * Takes the same steps as resume but is also accepted from FAILED.
     */
    fun retry() {
        if (status != DownloadStatus.PAUSED && status != DownloadStatus.FAILED) return
        if (isHls) {
            runHls()
            return
        }
        if (isAllCompleted()) {
            merge()
            return
        }
        updateStatus(DownloadStatus.RUNNING)
        for (seg in segments) {
            if (PartStatus.COMPLETED != seg.status) {
                seg.status = PartStatus.QUEUED
                seg.listener.enqueue(seg.request)
            }
        }
    }

    /**
     * With two segments, it marks the task MERGING and asks the FFmpeg module to combine the video
     * and audio files into item.uri, registering this task as active first so pause can find it. A
     * null module result counts as a merge failure. With one segment the file is already in place,
     * so success with item.uri is reported right away.
     */
    fun merge() {
        val scope = manager.dispatcher
        if (segments.size > 1) {
            updateStatus(DownloadStatus.MERGING)
            manager.notifyListener(item)
            scope.launch {
                FfmpegStatusHolder.activeTask = this@MediaDownloadTask
                FfmpegStatusHolder.activeSession = FfmpegStatusHolder.SessionInfo(0L)
                val result = CoroutineHelper.ffmpegModule?.merge(manager.application, outputPath, secondOutputPath, Uri.parse(item.uri))
                // A pause during the merge clears activeTask, and its result is then dropped.
                if (FfmpegStatusHolder.activeTask == this@MediaDownloadTask) {
                    FfmpegStatusHolder.activeTask = null
                    FfmpegStatusHolder.activeSession = null
                    onMergeResult(result ?: FfmpegResult("error_merge_failed", null, 0L, false))
                }
            }
        } else {
            // Sets the size before completion so that the finished item carries it.
            item.totalSize = getTotalSize()
            scope.launch {
                onMergeResult(FfmpegResult(null, item.uri, 0L, true))
            }
        }
    }

    /**
     * COMPLETED adopts any output file as item.uri, deletes the temp files and then marks the task
     * COMPLETED. RUNNING only refreshes the listener. FAILED sets the task status directly and
     * passes the error, or error_merge_failed, to the manager.
     */
    fun onMergeResult(result: FfmpegResult) {
        val scope = manager.dispatcher
        when (result.status) {
            FfmpegStatus.COMPLETED -> {
                result.outFile?.let { item.uri = it }
                cleanup()
                updateStatus(DownloadStatus.COMPLETED)
                scope.launch {
                    manager.notifyListener(item)
                }
            }
            FfmpegStatus.RUNNING -> {
                manager.notifyListener(item)
            }
            FfmpegStatus.FAILED -> {
                status = DownloadStatus.FAILED
                manager.handleStatusChange(item, DownloadStatus.FAILED, result.error ?: "error_merge_failed")
                scope.launch {}
            }
            else -> {}
        }
    }

    /**
     * With no segments the count is 0 of 0, so this returns true.
     */
    fun isAllCompleted(): Boolean {
        var completed = 0
        for (seg in segments) {
            if (PartStatus.COMPLETED == seg.status) completed++
        }
        return completed == segments.size
    }

    /**
     * Uses the item's own size when it is positive. Otherwise it sums the segment sizes, but one
     * unknown size makes the whole result 0: sizes 10 and 0 give 0, not 10. HLS always reports 0.
     */
    fun getTotalSize(): Long {
        if (isHls) return 0L
        val reported = item.totalSize
        if (reported > 0) return reported
        var total = 0L
        for (seg in segments) {
            val sz = seg.totalBytes()
            if (sz <= 0L) return 0L
            total += sz
        }
        return total
    }

    /**
     * HLS deletes the saved partial data for the item id, and two-segment tasks delete both temp
     * files. A single segment's file is item.uri itself and is kept. Errors are ignored.
     */
    fun cleanup() {
        if (isHls) {
            try { HlsDownloader.deletePartial(AppServiceLocator.appContext(), item.id) } catch (_: Throwable) {}
            return
        }
        if (segments.size > 1) {
            try {
                val f1 = File(outputPath)
                if (f1.exists()) f1.delete()
                val f2 = File(secondOutputPath)
                if (f2.exists()) f2.delete()
            } catch (_: Throwable) {}
        }
    }

    companion object {
        /**
         * Builds a header block and runs the FFmpeg stream download into item.uri. It returns the
         * module's result, or null after logging any exception, including the one thrown by the
         * non-null assertion when no module is set.
         */
        fun startHlsDownload(task: MediaDownloadTask, application: VideoDownloaderApplication): FfmpegResult? {
            val headers = DownloadStatusHolder.buildHeaders(task.item)
            val extractor = task.item.source
            val hdrList = ArrayList<String>()
            for ((key, value) in headers) {
                var k = key
                // Cookies entries are left out. Other names get their first letter upper-cased, so
                // referer becomes Referer.
                if (!k.equals("cookies", ignoreCase = true)) {
                    if (k.isNotEmpty()) {
                        k = k[0].toString().uppercase() + k.substring(1)
                    }
                    hdrList.add("$k: $value")
                }
            }
            // For dailymotion, two to four extra headers with random consonant names and values
            // are added.
            if (extractor == "dailymotion") {
                val count = Random.nextInt(2, 5)
                for (i in 0 until count) {
                    val name = randomString(8, 16)
                    val value = randomString(16, 24)
                    hdrList.add("$name: $value")
                }
            }
            // Lines are joined with CRLF, and a CRLF also follows the last line.
            val headersStr = hdrList.joinToString(
                separator = "\r\n",
                postfix = "\r\n"
            )
            val uri = Uri.parse(task.item.uri)
            // True for dailymotion, false for vimeo and null for any other source.
            val dmOptimized: Boolean? = when {
                extractor == "dailymotion" -> true
                extractor == "vimeo" -> false
                else -> null
            }
            return try {
                CoroutineHelper.ffmpegModule!!.downloadStream(
                    context = application,
                    streamUrl = task.item.videoUrl,
                    outputUri = uri,
                    headers = headersStr,
                    durationMs = task.item.duration,
                    useAdtsToAsc = dmOptimized,
                    audioStreamUrl = task.item.audioUrl.takeIf { it.endsWith(".m3u8", ignoreCase = true) },
                    cacheKey = task.item.id,
                    onProgress = { task.progress = it; task.manager.notifyListener(task.item) }
                )
            } catch (e: Throwable) {
                val msg = ErrorFormatter.format("HLS download exception: ", e)
                try { CoroutineHelper.log(msg) } catch (_: Throwable) { println("DEBUG: $msg") }
                try { Log.e("FFmpegHLS", "runHlsDownloadAttempt exception: $e", e) } catch (_: Throwable) {}
                null
            }
        }

        /**
         * The length runs from minLen to maxLen inclusive, since the upper bound of nextInt is
         * exclusive. Characters come from a fixed set of lowercase consonants.
         */
        fun randomString(minLen: Int, maxLen: Int): String {
            val len = Random.nextInt(minLen, maxLen + 1)
            val chars = "bcdfghjklmnpqrstvwxz"
            val sb = StringBuilder(len)
            for (i in 0 until len) {
                val idx = Random.nextInt(chars.length)
                sb.append(chars[idx])
            }
            return sb.toString()
        }
    }
}
