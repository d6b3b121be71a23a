package com.video.downloader.ffmpeg

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Bundle

import androidx.annotation.Keep

import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.arthenica.ffmpegkit.FFprobeKit
import com.arthenica.ffmpegkit.Statistics

import java.io.File
import java.util.StringTokenizer

import org.json.JSONObject

import unnamed.Analytics
import unnamed.ErrorFormatter
import unnamed.FfmpegResult
import unnamed.HlsDownloader
import unnamed.ProgressStatisticsListener
import unnamed.SafDescriptor

/**
 * FFmpeg helpers used by downloader to:
 *   - download HLS streams to a local file and copy them to a destination
 *   - merge video+audio tracks into a single file
 */
@Suppress("NestedBlockDepth")
@Keep
class FFmpegFeatureModuleImpl {

    /**
     * Download an HLS stream to a local file through [HlsDownloader], then copy the
     * output into [outputUri]. Falls back to the app's external Movies dir when that
     * copy fails.
     *
     * Uses FFmpegKit's statistics callback to report percentages.
     *
     * @param context Context
     * @param streamUrl HLS playlist URL
     * @param outputUri Uri to write the result to
     * @param headers optional request headers
     * @param durationMs optional total duration in ms for percent calculation
     * @param useAdtsToAsc optional flag passed on to the HLS download
     * @param audioStreamUrl optional separate audio stream
     * @param cacheKey key of a partial download to resume from; cleared on success
     * @param onProgress optional callback receiving percent (1..99)
     * @return [FfmpegResult] with error code and output URI
     */
    @Suppress("CyclomaticComplexMethod")
    fun downloadStream(
        context: Context,
        streamUrl: String,
        outputUri: Uri,
        headers: String?,
        durationMs: Long,
        useAdtsToAsc: Boolean?,
        audioStreamUrl: String?,
        cacheKey: String?,
        onProgress: ((Int) -> Unit)?,
    ): FfmpegResult {
        var finalUri: Uri? = null
        var copyPathError: String? = null
        var durationSec: Long = 0
        // Position (ms) already downloaded by an earlier attempt for this cache key.
        val resumeOffsetMs = HlsDownloader.getPartialDurationMs(context, cacheKey)

        // Seed the UI progress at the resume position before FFmpeg reports any time.
        if (resumeOffsetMs > 0 && durationMs > 0) {
            // Example: resuming at 30000 ms of 60000 ms seeds 50%. The upper bound of 94 keeps the
            // seed below the 1..99 range reported later, so the bar never starts near completion.
            val seedPct = (resumeOffsetMs * 100 / durationMs).toInt().coerceIn(1, 94)
            runCatching { onProgress?.invoke(seedPct) }
        }

        // Installed before the download starts so that the first statistics update is already
        // forwarded. The finally block clears it again on every exit path.
        installProgressCallback(durationMs, resumeOffsetMs, onProgress)

        try {
            // Download the stream (and optional separate audio) to a local file first.
            val downloadedFile = HlsDownloader.downloadHls(
                context,
                streamUrl,
                headers,
                useAdtsToAsc,
                audioStreamUrl,
                durationMs,
                cacheKey,
            )
            // A file of MIN_VALID_STREAM_BYTES or fewer counts as failed. Checking the partial
            // duration again tells an interrupted, resumable download apart from one that never
            // produced data.
            if (downloadedFile == null || downloadedFile.length() <= MIN_VALID_STREAM_BYTES) {
                val reason = if (HlsDownloader.getPartialDurationMs(context, cacheKey) > 0) {
                    "hls_incomplete"
                } else {
                    "hls_download_failed"
                }
                return FfmpegResult(reason, null, 0L, false)
            }
            android.util.Log.i("FFmpegHLS", "remux ok size=${downloadedFile.length()} -> copy to $outputUri")
            finalUri = HlsDownloader.copyToDestination(context, downloadedFile, outputUri)
            if (finalUri == null) {
                android.util.Log.w("FFmpegHLS", "MediaStore copy failed, trying fallback file")
                finalUri = saveToAppMoviesFallback(context, downloadedFile)
            }

            if (finalUri == null) {
                copyPathError = "hls_download_failed_on_copy"
                android.util.Log.e("FFmpegHLS", "copy failed path=${downloadedFile.absolutePath} size=${downloadedFile.length()} uri=$outputUri")
            } else {
                // get duration via ffprobe for the local file (not the finalUri, which may be non-file scheme)
                try {
                    // The probe reads the local file path because finalUri may not use the file
                    // scheme.
                    durationSec = getLocalMediaDuration(downloadedFile.absolutePath)
                } catch (t: Throwable) {
                    android.util.Log.w("FFmpegHLS", "ffprobe after copy failed: $t")
                    durationSec = 0
                }
                // When the probe gives 0, fall back to the caller's duration in whole seconds. For
                // example, 125400 ms becomes 125.
                if (durationSec <= 0 && durationMs > 0) {
                    durationSec = durationMs / 1000
                }

                // Keep the local file only when it is itself the final output.
                try {
                    if (finalUri.scheme != "file" || finalUri.path != downloadedFile.absolutePath) {
                        downloadedFile.delete()
                    }
                } catch (_: Throwable) {
                }
                // The partial state is cleared only after a successful copy, so a failed copy can
                // still resume later.
                HlsDownloader.deletePartial(context, cacheKey)
                android.util.Log.i("FFmpegHLS", "downloadStream SUCCESS uri=$finalUri durationSec=$durationSec")
            }
        } catch (t: Throwable) {
            android.util.Log.e("FFmpegHLS", "downloadStream exception: $t", t)
        } finally {
            // Clears the listener that installProgressCallback set, so later FFmpeg runs do not
            // report into this call's onProgress.
            FFmpegKitConfig.h = null
        }

        // Once the file has reached its destination, a later failure still counts as success.
        if (finalUri != null) {
            return FfmpegResult(
                error = null,
                outFile = finalUri.toString(),
                durationSec = durationSec,
                success = true,
            )
        }
        // copyPathError is set only when both copies fail. Any other path that reaches here came
        // through the catch block.
        return FfmpegResult(copyPathError ?: "hls_download_exception", null, 0L, false)
    }

    fun cancel() {
        // Cancel the running FFmpeg execution through FFmpegKit's native layer.
        FFmpegKitConfig.nativeFFmpegCancel(0L)
    }

    /**
     * Save downloaded media to application-scoped external Movies dir (or the internal
     * files dir when that is unavailable) as a fallback when MediaStore/SAF copy fails.
     * Returns a file Uri (file://) on success or null.
     */
    private fun saveToAppMoviesFallback(context: Context, downloaded: File): Uri? {
        return try {
            var dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_MOVIES)
            if (dir == null) dir = context.filesDir
            if (!dir.exists()) dir.mkdirs()
            val dest = File(dir, downloaded.name)
            if (dest.exists()) dest.delete()
            // The buffer size matches MIN_VALID_STREAM_BYTES, and the result is checked against
            // that same threshold.
            downloaded.copyTo(dest, overwrite = true, bufferSize = 8192)
            val exists = dest.exists() && dest.length() > MIN_VALID_STREAM_BYTES
            android.util.Log.i("FFmpegHLS", "fallback save ok=$exists path=${dest.absolutePath} size=${dest.length()}")
            if (exists) {
                Uri.fromFile(dest)
            } else {
                null
            }
        } catch (t: Throwable) {
            android.util.Log.e("FFmpegHLS", "fallback save failed: $t")
            null
        }
    }

    /**
     * Use ffprobe to extract duration (seconds) from a local file path.
     * Returns 0 if unable to determine.
     */
    fun getLocalMediaDuration(path: String): Long {
        return try {
            val info = FFprobeKit.getMediaInformation(path).mediaInformation
            val format = info?.let { it.allProperties.optJSONObject("format") }
            val durStr = if (format == null || !format.has("duration")) null else format.optString("duration")
            // A fractional string such as "12.5" is parsed as a double and truncated to whole
            // seconds. A string that cannot be parsed throws, and the catch turns that into 0.
            durStr?.toDouble()?.toLong() ?: 0L
        } catch (_: Throwable) {
            0L
        }
    }

    /**
     * Wire a [ProgressStatisticsListener] into FFmpegKit so each statistics update from
     * FFmpeg is forwarded to [onProgress]. Does nothing when [onProgress] is null.
     */
    private fun installProgressCallback(
        durationMs: Long,
        resumeOffsetMs: Long,
        onProgress: ((Int) -> Unit)?,
    ) {
        if (onProgress == null) return
        // The listener combines the resume offset with FFmpeg's time, so percentages continue from
        // where the earlier attempt stopped.
        FFmpegKitConfig.h = ProgressStatisticsListener(resumeOffsetMs, durationMs, onProgress)
    }

    /**
     * Mux separate video and audio track files into a single file at [outputUri].
     */
    @Suppress(
        "MagicNumber",
        "ReturnCount",
        "NestedBlockDepth",
        "TooGenericExceptionCaught",
        "TooGenericExceptionThrown",
    )
    fun merge(
        context: Context,
        videoPath: String,
        audioPath: String,
        outputUri: Uri,
    ): FfmpegResult {
        // Resolve the destination's display name to pick the output extension.
        val displayName = runCatching {
            context.contentResolver.query(outputUri, null, null, null, null).use { cursor ->
                if (cursor != null && cursor.moveToFirst()) {
                    // Rethrown below, so a destination whose name cannot be read fails the whole
                    // merge instead of taking the fallback.
                    cursor.getString(cursor.getColumnIndex("_display_name"))
                } else {
                    "unknown"
                }
            }
        }.getOrElse { e ->
            android.util.Log.e(
                "ffmpeg-kit",
                "Failed to get _display_name column for $outputUri.${ErrorFormatter.format(e)}",
            )
            throw e
        }

        // Fast path MERGE directly to FD/SAF
        val sid = FFmpegKitConfig.a.getAndIncrement()
        // The descriptor is registered under a fresh id so that the "saf:<id>.<ext>" string below
        // can be resolved to outputUri.
        FFmpegKitConfig.i.put(sid, SafDescriptor(sid, outputUri, context.contentResolver))
        // Example: "clip.final.mp4" becomes ".mp4" and then "mp4". A name without a dot is
        // tokenized whole, and a name that yields no token gives "raw".
        val extension = displayName
            .let { if (it.lastIndexOf(".") >= 0) it.substring(it.lastIndexOf(".")) else it }
            .let {
                try {
                    StringTokenizer(it, " .").nextToken()
                } catch (e: Exception) {
                    android.util.Log.w("ffmpeg-kit", "Failed to extract extension from saf display name: $displayName.${ErrorFormatter.format(e)}")
                    "raw"
                }
            }
        val singleUri = "saf:$sid.$extension"

        val ok = singleUri.takeIf { it.isNotEmpty() }?.let { dst ->
            val session = HlsDownloader.buildMuxCommand(videoPath, audioPath, dst)
            session.returnCode?.value == 0
        } ?: false

        if (ok) {
            // Clear the pending flag of a content Uri so the file becomes visible to other apps.
            if (ContentResolver.SCHEME_CONTENT.equals(outputUri.scheme, ignoreCase = true)) {
                // Run only after the direct mux succeeds, so a failed attempt leaves the entry
                // pending.
                HlsDownloader.setPending(context.contentResolver, outputUri, false)
            }
            return FfmpegResult(null, null, 0L, true)
        }

        // Fallback: write merged output to a temp dir and copy into destination
        val tempDir = HlsDownloader.getMergeDir(context)
        // Removes leftovers from earlier merges before new temp files are created.
        tempDir?.deleteRecursively()

        // Mux into a fresh temp file; a failed or empty result is reported before retrying.
        val fallbackTemp = HlsDownloader.getMergeDir(context)?.let { mergeDir ->
            mergeDir.mkdirs()
            val tempFile = HlsDownloader.uniqueMp4File(mergeDir)
            val session = HlsDownloader.buildMuxCommand(videoPath, audioPath, tempFile.absolutePath)
            val resultCode = session.returnCode?.value
            // A zero return code with an empty file is still treated as failure.
            if (resultCode != 0 || tempFile.length() <= 0L) {
                Analytics.logEvent(
                    Bundle().apply { putString("code", session.returnCode?.value.toString()) },
                    "merge_file_failed",
                )
                // One bounded retry into a fresh temp file; gives up after 1, never loops.
                val retryTemp = HlsDownloader.uniqueMp4File(mergeDir)
                val retrySession = HlsDownloader.buildMuxCommand(videoPath, audioPath, retryTemp.absolutePath)
                val retryOk = retrySession.returnCode?.value == 0 && retryTemp.length() > 0L
                if (retryOk) {
                    retryTemp
                } else {
                    Analytics.logEvent(
                        Bundle().apply { putString("code", retrySession.returnCode?.value.toString()) },
                        "merge_file_retry_failed",
                    )
                    null
                }
            } else {
                tempFile
            }
        }

        if (fallbackTemp != null) {
            val copied = HlsDownloader.copyToDestination(context, fallbackTemp, outputUri)
            return if (copied != null) {
                FfmpegResult(null, null, 0L, true)
            } else {
                FfmpegResult("merge_failed_on_copy", null, 0L, false)
            }
        }

        return FfmpegResult("merge_failed_result", null, 0L, false)
    }

    // HLS final output is considered failed when it's not larger than this.
    // A 0-byte file or a file with only a single 8KB block written.
    companion object {
        /**
         * Example: a file of exactly 8192 bytes is rejected, while one of 8193 bytes passes.
         */
        private const val MIN_VALID_STREAM_BYTES = 8192L

        /** Forward an incremental FFmpegKit progress callback to [reportProgress]. */
        fun progressCallback(
            resumeOffsetMs: Long,
            totalDurationMs: Long,
            onProgress: (Int) -> Unit,
            stats: Statistics,
        ) {
            reportProgress(resumeOffsetMs, totalDurationMs, onProgress, stats)
        }

        /**
         * Forward an FFmpegKit progress callback to [onProgress]. Uses the cumulative
         * [resumeOffsetMs] + the reported time as the source-timeline position and divides
         * by [totalDurationMs], so a resumed download continues from its earlier percent.
         *
         * Reported percent stays in [1..99].
         */
        private fun reportProgress(
            resumeOffsetMs: Long,
            totalDurationMs: Long,
            onProgress: (Int) -> Unit,
            stats: Statistics,
        ) {
            val currentTimeMs = stats.time.toLong()
            // Updates without a positive time are dropped instead of reporting the resume offset
            // alone.
            if (currentTimeMs <= 0L) return
            val sourceTimeMs = resumeOffsetMs + currentTimeMs
            if (totalDurationMs > 0) {
                // Example: a 20000 ms offset plus 10000 ms reported, out of 60000 ms, gives 50%.
                val percent = (sourceTimeMs * 100 / totalDurationMs).toInt()
                // Reserve 100 for the caller's completion step.
                onProgress.invoke(percent.coerceIn(1, 99))
            } else {
                // No usable duration: advance about 1% per 2 seconds so the progress isn't
                // stuck at 0%. The final 100 stays reserved, same as the duration-aware path.
                onProgress.invoke(
                    kotlin.math.min(99, kotlin.math.max(1, (sourceTimeMs / 2000L).toInt())),
                )
            }
        }
    }
}
