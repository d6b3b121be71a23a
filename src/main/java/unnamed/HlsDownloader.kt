/*
 * Downloads an HLS stream with FFmpegKit into a work directory under the app's external cache,
 * resumes from a keyed partial MPEG-TS file when one exists, and remuxes the result to MP4, which
 * copyToDestination then writes to a content or file URI. downloadHls drives the flow: it picks a
 * variant and audio rendition from a master playlist, checks the partial, and runs an mpegts stage
 * that seeks and concatenates when resuming. If that stage leaves nothing usable it tries direct
 * MP4, and otherwise it ends in remuxToMp4. Durations come from getMediaDurationSec, which tries
 * ffprobe, then MediaMetadataRetriever, then a .meta sidecar, and isOutputComplete checks them
 * against the expected duration. State is shared only on disk, through the partial, its _chunk.ts
 * and its .meta, all named by partialFile and metaFile, so resuming, getPartialDurationMs and
 * deletePartial depend on those names staying in step.
 */
package unnamed

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log

import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.FFmpegSession
import com.arthenica.ffmpegkit.FFprobeKit

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.regex.Pattern

object HlsDownloader {
    /**
     * Returns a finished MP4, or null both on failure and when a usable partial is kept so a later
     * call can resume it. A null useAacAdtsToAsc lets the URL decide the aac_adtstoasc flag and
     * also allows a second direct-MP4 attempt with that flag inverted.
     */
    fun downloadHls(
        context: Context,
        hlsUrl: String,
        headers: String?,
        useAacAdtsToAsc: Boolean? = null,
        audioUrl: String? = null,
        expectedDurationMs: Long = 0L,
        partialKey: String? = null
    ): File? {
        // With no external cache directory the method returns before any network access.
        val outDir = getMergeDir(context) ?: return null
        outDir.mkdirs()

        val v = hlsUrl.lowercase()
        val isDailymotionLike =
            v.contains("dmcdn.net") || v.contains("dailymotion.com") || v.contains("dmxleo.com") || v.contains("dmcdn") || v.contains("mpegts")
        val isVimeoLike =
            v.contains("sf=fmp4") || v.contains("fmp4") || v.contains("format=fmp4") || v.contains("m4s") || v.contains("vimeocdn.com") || v.contains("vimeo.com")
        // An explicit argument wins; otherwise the flag is true only when the lowercased URL
        // contains one of the substrings tested just above.
        val useCf = useAacAdtsToAsc ?: isDailymotionLike

        var chosenVideo = hlsUrl
        var chosenAudio: String? = null
        // When audioUrl is given the playlist is never fetched, and hlsUrl is passed to FFmpeg
        // unchanged as the video input.
        if (!audioUrl.isNullOrEmpty()) {
            chosenAudio = audioUrl
        } else {
            // Fetch the playlist and pick a variant if it is a master playlist
            val text = kotlin.runCatching {
                val conn = (URL(hlsUrl).openConnection() as HttpURLConnection).apply {
                    connectTimeout = 20000
                    readTimeout = 20000
                    instanceFollowRedirects = true
                    setRequestProperty("User-Agent", "Mozilla/5.0")
                    setRequestProperty("Accept", "*/*")
                }
                // Headers are CR-LF or LF separated "Name: value" lines split at the first colon,
                // so a value that contains colons stays whole. Lines with no colon, a leading
                // colon, or an empty name or value are skipped.
                headers?.split("\r\n", "\n")?.forEach { h ->
                    val idx = h.indexOf(':')
                    if (idx > 0) {
                        val k = h.substring(0, idx).trim()
                        val vv = h.substring(idx + 1).trim()
                        if (k.isNotEmpty() && vv.isNotEmpty()) conn.setRequestProperty(k, vv)
                    }
                }
                // Any exception, such as a bad URL, a timeout or an error status that makes
                // inputStream throw, becomes null here. A body without #EXTM3U also becomes null,
                // so chosenVideo stays hlsUrl.
                conn.inputStream.bufferedReader(StandardCharsets.UTF_8).use { it.readText() }
            }.onFailure { kotlin.runCatching { Log.d("FFmpegHLS", "fetchPlaylist failed: $it") } }
                .getOrNull()
                ?.takeIf { it.contains("#EXTM3U") }

            // Only a master playlist, one with EXT-X-STREAM-INF, goes through variant selection; a
            // media playlist is handed to FFmpeg as is.
            if (!text.isNullOrBlank() && text.contains("#EXT-X-STREAM-INF", ignoreCase = true)) {
                val requireAudio = text.contains("TYPE=AUDIO", ignoreCase = true)
                val hasSubs = text.contains("TYPE=SUBTITLES", ignoreCase = true)

                // separate audio rendition, used when the master declares TYPE=AUDIO
                val audioRendition = if (requireAudio) {
                    // pick first audio rendition
                    val m = Regex("""#EXT-X-MEDIA:TYPE=AUDIO[^#\n]*URI="([^"]+)"""", RegexOption.IGNORE_CASE).findAll(text).firstOrNull()
                    // Only the first TYPE=AUDIO entry whose URI attribute sits on the same line is
                    // used, resolved against hlsUrl; without one, audioRendition is null.
                    m?.groupValues?.getOrNull(1)?.let { resolveUrl(hlsUrl, it) }
                } else null

                // video variant selection (prefer best <=1080p, then highest bandwidth of unknown height, then lowest height)
                data class Var(val height: Int, val bw: Int, val uri: String)

                val vars = mutableListOf<Var>()
                val lines = text.lines()
                var i = 0
                // Each STREAM-INF line takes its URI from the very next line. If that line is
                // blank or starts with #, the variant is dropped. A missing or overflowing
                // RESOLUTION height or BANDWIDTH becomes 0.
                while (i < lines.size) {
                    val l = lines[i].trim()
                    if (l.startsWith("#EXT-X-STREAM-INF", ignoreCase = true)) {
                        val height =
                            Pattern.compile("""RESOLUTION=\d+x(\d+)""", Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE).matcher(l).let { if (it.find()) it.group(1)
                                ?.toIntOrNull() ?: 0 else 0 }
                        val bw = Pattern.compile("""BANDWIDTH=(\d+)""", Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE).matcher(l).let { if (it.find()) it.group(1)?.toIntOrNull() ?: 0 else 0 }
                        val nextUri = lines.getOrNull(i + 1)?.trim().orEmpty()
                        if (nextUri.isNotEmpty() && !nextUri.startsWith("#")) {
                            // Anything after a # in the URI line is cut off before the URI is
                            // resolved.
                            vars.add(Var(height, bw, resolveUrl(hlsUrl, nextUri.substringBefore("#"))))
                        }
                    }
                    i++
                }
                if (vars.isNotEmpty()) {
                    val candidates = vars.filter { it.height in 1..1080 }
                    // Example: variants 720p at 2M, 1080p at 5M and 2160p at 12M give candidates
                    // 720 and 1080, and 1080 wins. With only 1440p and 2160p and no heightless
                    // variant, the lowest height, 1440, is taken. If every height is unknown, the
                    // highest bandwidth wins.
                    val pick = candidates.maxWithOrNull(compareBy<Var> { it.height }.thenBy { it.bw })
                        ?: vars.filter { it.height <= 0 }.maxByOrNull { it.bw }
                        ?: vars.minBy { if (it.height > 0) it.height else Int.MAX_VALUE }

                    // When the master declares audio but no audio URI was found, chosenVideo stays
                    // the master URL and FFmpeg reads the master itself.
                    if (!requireAudio) {
                        chosenVideo = pick.uri
                    } else if (!audioRendition.isNullOrEmpty()) {
                        // a master with separate audio is only used when the audio URI is known
                        chosenVideo = pick.uri
                        chosenAudio = audioRendition
                    }
                }
            }
        }

        // A null or empty key maps every call to the same default partial name.
        var outputFile = partialFile(outDir, partialKey)
        val hasPartial = isUsable(outputFile)
        val resumeSec = if (hasPartial) getMediaDurationSec(outputFile) else 0L
        // Resuming seeks one second before the partial's end: a 120 s partial gives seekSec 119. A
        // partial of 2 s or less gives seekSec 0, so it is overwritten from the start instead of
        // appended to.
        val seekSec = if (resumeSec > 2) resumeSec - 1L else 0L

        kotlin.runCatching {
            // Log values are flattened to one line and cut to 120 characters, and runCatching
            // keeps logging from interrupting the download.
            val v = chosenVideo.lowercase(Locale.ROOT).replace("\n", " ").replace("\r", " ").trim().take(120)
            val a = chosenAudio?.lowercase(Locale.ROOT)?.replace("\n", " ")?.replace("\r", " ")?.trim()?.take(120)
            val partialSize = if (hasPartial) outputFile.length() else 0L
            Log.i(
                "FFmpegHLS",
                "start video=$v audio=$a adts=$useCf expectedMs=$expectedDurationMs resumeSec=$resumeSec seekSec=$seekSec partialSize=$partialSize key=$partialKey"
            )
        }

        // A usable partial is first remuxed on its own, and if that passes isOutputComplete the
        // download ends without network access. If the remux fails while the partial already meets
        // the expected duration, null is returned and the partial is kept.
        if (hasPartial) {
            val remuxed = remuxToMp4(outDir, outputFile, expectedDurationMs, resumeSec)
            if (remuxed != null) return remuxed
            if (resumeSec <= 0L || !isDurationSufficient(resumeSec, expectedDurationMs)) {
                // partial is too short: continue downloading the rest
            } else {
                return null
            }
        }

        // Append mode writes the new stream to a separate chunk so the partial is not overwritten.
        // Otherwise the partial path itself receives the stream, and any old file there is removed
        // first.
        val appendMode = seekSec > 0L
        val tsFile = if (appendMode) File(outDir, outputFile.nameWithoutExtension + "_chunk.ts") else outputFile
        if (!appendMode && outputFile.exists()) outputFile.delete()
        if (tsFile.exists() && tsFile != outputFile) tsFile.delete()

        val tsCmd = buildFfmpegCommand(chosenVideo, tsFile.absolutePath, headers, useCf, chosenAudio, "mpegts", seekSec = seekSec)
        // execute runs synchronously, so this call blocks for the whole download.
        val tsSession = FFmpegKit.execute(tsCmd)
        // tsLogSec is the last progress time FFmpeg logged, so it counts only what this run wrote,
        // not the partial.
        val tsLogSec = parseTimeSeconds(tsSession.allLogsAsString)

        kotlin.runCatching {
            val code = tsSession.returnCode?.value
            val size = tsFile.length()
            val canc = tsSession.returnCode?.value == 255
            val tail = tsSession.allLogsAsString.takeLast(200).replace("\n", " ").replace("\r", " ")
            Log.i("FFmpegHLS", "ts stage code=$code size=$size cancelled=$canc loggedSec=$tsLogSec tail=$tail")
        }

        // Return code 255 is treated as cancellation. Outside append mode whatever was written is
        // kept, and its logged duration is saved to .meta so the next resume can seek past it. In
        // append mode the chunk is dropped and .meta keeps only the partial's own duration.
        if (tsSession.returnCode?.value == 255 || !isUsable(tsFile)) {
            // In append mode the chunk is discarded, and .meta is refreshed with the partial's own
            // duration so the partial still resumes from the same point.
            if (appendMode) {
                tsFile.delete()
                if (tsLogSec > 0L && isUsable(outputFile)) writeMeta(outputFile, resumeSec)
            } else if (isUsable(tsFile) && tsLogSec > 0L) {
                writeMeta(tsFile, tsLogSec)
            }

            // If any usable file remains, null is returned so the next call resumes from it rather
            // than starting over as MP4.
            if (isUsable(outputFile) || isUsable(tsFile)) return null

            // Only when nothing usable was written and the run was not cancelled is a direct MP4
            // download tried from the start, without seeking.
            if (tsSession.returnCode?.value != 255) {
                tsFile.delete()
                outputFile = uniqueMp4File(outDir)
                if (outputFile.exists()) outputFile.delete()
                val mp4Cmd = buildFfmpegCommand(chosenVideo, outputFile.absolutePath, headers, useCf, chosenAudio, "mp4")
                val mp4Session = FFmpegKit.execute(mp4Cmd)
                kotlin.runCatching {
                    val code = mp4Session.returnCode?.value
                    val size = outputFile.length()
                    val tail = mp4Session.allLogsAsString.takeLast(200).replace("\n", " ").replace("\r", " ")
                    Log.i("FFmpegHLS", "direct mp4 code=$code size=$size tail=$tail")
                }
                if (isOutputComplete(outputFile, mp4Session, expectedDurationMs, 0L)) return outputFile
                // An explicit flag allows one attempt. A null flag allows a second attempt with
                // the flag inverted: if the URL check turned aac_adtstoasc on, the retry runs
                // without it.
                if (useAacAdtsToAsc != null) {
                    outputFile.delete()
                } else {
                    outputFile.delete()
                    outputFile = uniqueMp4File(outDir)
                    val mp4Cmd2 = buildFfmpegCommand(chosenVideo, outputFile.absolutePath, headers, !useCf, chosenAudio, "mp4")
                    val mp4Session2 = FFmpegKit.execute(mp4Cmd2)
                    if (isOutputComplete(outputFile, mp4Session2, expectedDurationMs, 0L)) return outputFile
                    outputFile.delete()
                }
            }
            return null
        }

        // The partial and the chunk must both be usable before they are concatenated; otherwise
        // the chunk is dropped and the partial stays for a later resume.
        if (appendMode) {
            if (!isUsable(outputFile) || !isUsable(tsFile)) {
                tsFile.delete()
                return null
            }
            val listFile = File(outDir, "hls_concat_${System.currentTimeMillis()}.txt")
            val merged = File(outDir, "hls_concat_${System.currentTimeMillis()}.ts")
            val ok = runCatching {
                val main = outputFile.absolutePath.replace("'", "'\\''").replace("\\", "/")
                val part = tsFile.absolutePath.replace("'", "'\\''").replace("\\", "/")
                // The ffconcat list names the partial first and the chunk second. -safe 0 lets the
                // demuxer accept the absolute paths written into it.
                val content = "ffconcat version 1.0\nfile '$main'\nfile '$part'\n"
                listFile.writeText(content, StandardCharsets.UTF_8)
                val concatCmd =
                    "-y -f concat -safe 0 -i '${listFile.absolutePath.replace("'", "'\\''")}' -c copy -f mpegts '${merged.absolutePath.replace("'", "'\\''")}'"
                val session = FFmpegKit.execute(concatCmd)
                kotlin.runCatching {
                    val code = session.returnCode?.value
                    val size = merged.length()
                    Log.i("FFmpegHLS", "concat code=$code size=$size")
                }
                if (isUsable(merged)) merged else null
            }.onFailure { kotlin.runCatching { Log.e("FFmpegHLS", "concat failed: $it") } }.getOrNull()
            // The list and the chunk are removed whether or not concat worked; on failure the
            // partial is left untouched.
            listFile.delete()
            tsFile.delete()
            if (ok == null) return null
            runCatching {
                if (ok.absolutePath != outputFile.absolutePath) {
                    if (outputFile.exists()) outputFile.delete()
                    // If the merged file cannot be renamed onto the partial's path, it is copied
                    // over the partial and then deleted.
                    if (!ok.renameTo(outputFile)) {
                        ok.copyTo(outputFile, overwrite = true)
                        ok.delete()
                    }
                }
            }
        } else {
            // Outside append mode tsFile already is outputFile, so the freshly written stream
            // becomes the file to remux.
            outputFile = tsFile
        }
        if (!isUsable(outputFile)) return null

        // Example: a 120 s partial resumed with seekSec 119 and a chunk logging 300 s gives
        // combinedLog 420. A probe of the merged file at 419 leaves a total of 420. Outside append
        // mode resumeSec is usually 0, so the total is the larger of the logged and probed times.
        val tsDur = getMediaDurationSec(outputFile)
        val combinedLog = resumeSec + tsLogSec
        val baseLog = maxOf(tsLogSec, combinedLog)
        val tsDurTotal = maxOf(baseLog, tsDur)
        // The total is saved to .meta so a later getMediaDurationSec has a fallback when probing
        // the TS fails.
        if (tsDurTotal > 0L) writeMeta(outputFile, tsDurTotal)
        return remuxToMp4(outDir, outputFile, expectedDurationMs, tsDurTotal)
    }

    /**
     * Stream-copies the TS into a fresh MP4 and keeps it only if isOutputComplete accepts it, with
     * fallbackSec as one of the durations it takes the maximum of. The TS is never deleted here;
     * the caller owns it.
     */
    fun remuxToMp4(outDir: File, tsFile: File, expectedDurationMs: Long, fallbackSec: Long): File? {
        val mp4 = uniqueMp4File(outDir)
        if (mp4.exists()) mp4.delete()
        val mp4Cmd = "-y -i '${tsFile.absolutePath.replace("'", "'\\''")}' -c copy -f mp4 '${mp4.absolutePath.replace("'", "'\\''")}'"
        val mp4Session = FFmpegKit.execute(mp4Cmd)
        kotlin.runCatching {
            val code = mp4Session.returnCode?.value
            val size = mp4.length()
            val tsSize = tsFile.length()
            Log.i("FFmpegHLS", "mp4 stage code=$code size=$size tsSize=$tsSize fallbackSec=$fallbackSec")
        }
        return if (!isOutputComplete(mp4, mp4Session, expectedDurationMs, fallbackSec)) {
            mp4.delete()
            null
        } else {
            mp4
        }
    }

    /**
     * For content URIs the file is copied while the entry is marked pending, then the size and
     * IS_PENDING are set, and the reported size is read back. For file or empty schemes it is a
     * plain file copy, after which the source is deleted; the content path leaves the source in
     * place.
     */
    fun copyToDestination(context: Context, mergedFile: File, destUri: Uri): Uri? {
        val scheme = destUri.scheme?.lowercase()
        if ("content".equals(scheme, true)) {
            val resolver = context.contentResolver

            val expected = mergedFile.length()
            runCatching { Log.i("FFmpegHLS", "copy start size=$expected uri=$destUri") }

            // setPending does nothing below API 29, so older devices skip the pending marker.
            setPending(resolver, destUri, true)

            val ok = runCatching {
                // The output-stream copy runs only when the file-descriptor copy returns false.
                copyViaParcelFileDescriptor(resolver, mergedFile, destUri) || copyViaOutputStream(resolver, mergedFile, destUri)
            }.getOrElse {
                kotlin.runCatching { Log.e("FFmpegHLS", "copyToContentUri exception: $it") }
                false
            }

            if (!ok) {
                setPending(resolver, destUri, false)
                kotlin.runCatching { Log.e("FFmpegHLS", "copy failed all strategies size=$expected uri=$destUri") }
                return null
            }

            runCatching {
                val cv = ContentValues().apply {
                    put(MediaStore.MediaColumns.SIZE, expected)
                    if (Build.VERSION.SDK_INT >= 29) put(MediaStore.MediaColumns.IS_PENDING, 0)
                }
                resolver.update(destUri, cv, null, null)
            }.onFailure {
                kotlin.runCatching { Log.e("FFmpegHLS", "copy finalize update failed: $it") }
                // If the combined size and pending update fails, clearing the pending flag on its
                // own is still attempted.
                setPending(resolver, destUri, false)
            }

            val actual = runCatching {
                resolver.query(destUri, arrayOf(MediaStore.MediaColumns.SIZE), null, null, null)?.use { c ->
                    if (c.moveToFirst()) {
                        val idx = c.getColumnIndex(MediaStore.MediaColumns.SIZE)
                        if (idx >= 0 && !c.isNull(idx)) c.getLong(idx) else 0L
                    } else 0L
                } ?: 0L
            }.getOrDefault(0L)

            kotlin.runCatching { Log.i("FFmpegHLS", "copy done expected=$expected written=$actual") }
            // Example: with 10,000,000 bytes expected, 4,000,000 written gives null and 6,000,000
            // passes. A size of 0 means the provider reported none, and that is accepted.
            if (actual > 0L && actual < expected / 2) {
                kotlin.runCatching { Log.e("FFmpegHLS", "copy truncated expected=$expected written=$actual") }
                return null
            }
            return destUri
        }
        // Unknown schemes are reported and rejected; empty or file schemes are written to the file path.
        if (scheme != null && scheme.isNotEmpty() && !"file".equals(scheme, true)) {
            Analytics.logEvent(null, "copy_merge_file_unknown_scheme")
            return null
        }
        // A URI without a path yields null.
        val dest = destUri.path?.let { File(it) } ?: return null
        return runCatching {
            // A failed copy returns null and leaves the source file in place.
            mergedFile.copyTo(dest, overwrite = true, bufferSize = 256 * 1024)
            runCatching { if (mergedFile.exists()) mergedFile.delete() }
            destUri
        }.getOrElse { null }
    }

    fun copyViaOutputStream(resolver: ContentResolver, file: File, uri: Uri): Boolean {
        return runCatching {
            // Mode "wt" asks for truncation. If opening with it throws, the default mode is tried,
            // and a null stream from either makes the method return false.
            val os = runCatching { resolver.openOutputStream(uri, "wt") }.getOrNull()
                ?: resolver.openOutputStream(uri)
                ?: return false
            os.use { out ->
                file.inputStream().use { input ->
                    val buf = ByteArray(256 * 1024)
                    while (true) {
                        val n = input.read(buf)
                        // read returns -1 at end of file, and a 0 is also treated as the end here.
                        if (n <= 0) break
                        out.write(buf, 0, n)
                    }
                    out.flush()
                }
            }
            true
        }.getOrElse {
            kotlin.runCatching { Log.e("FFmpegHLS", "copyViaOutputStream failed: $it") }
            false
        }
    }

    fun copyViaParcelFileDescriptor(resolver: ContentResolver, file: File, uri: Uri): Boolean {
        // The truncating mode "wt" is tried first, then "w"; if both throw, or the result is null,
        // the method returns false.
        val pfd = runCatching { resolver.openFileDescriptor(uri, "wt") }.getOrElse {
            runCatching { resolver.openFileDescriptor(uri, "w") }.getOrElse {
                kotlin.runCatching { Log.e("FFmpegHLS", "copyViaParcelFileDescriptor failed: $it") }
                return false
            }
        } ?: return false

        return runCatching {
            FileInputStream(file).channel.use { input ->
                FileOutputStream(pfd.fileDescriptor).channel.use { out ->
                    val size = input.size()
                    var pos = 0L
                    // transferTo may move fewer bytes than asked, so pos advances by what was
                    // moved, and a zero transfer ends the loop instead of spinning.
                    while (pos < size) {
                        val transferred = input.transferTo(pos, size - pos, out)
                        if (transferred <= 0L) break
                        pos += transferred
                    }
                    // force(true) flushes both data and file metadata to storage before the
                    // channels close.
                    out.force(true)
                }
            }
            // The descriptor is closed on both paths, and a failing close is ignored.
            kotlin.runCatching { pfd.close() }
            true
        }.getOrElse {
            kotlin.runCatching { Log.e("FFmpegHLS", "copyViaParcelFileDescriptor failed: $it") }
            kotlin.runCatching { pfd.close() }
            false
        }
    }

    /**
     * Failures are swallowed, so callers cannot tell whether the flag changed.
     */
    fun setPending(resolver: ContentResolver, uri: Uri, pending: Boolean) {
        if (Build.VERSION.SDK_INT >= 29) {
            runCatching {
                val cv = ContentValues().apply { put(MediaStore.MediaColumns.IS_PENDING, if (pending) 1 else 0) }
                resolver.update(uri, cv, null, null)
            }
        }
    }

    /**
     * The result has whole-second resolution: a 42 s partial gives 42000. A missing key, a missing
     * work directory or an unusable file gives 0.
     */
    fun getPartialDurationMs(context: Context, partialKey: String?): Long {
        if (partialKey.isNullOrEmpty()) return 0L
        val outDir = getMergeDir(context) ?: return 0L
        val file = partialFile(outDir, partialKey)
        return if (isUsable(file)) getMediaDurationSec(file) * 1000L else 0L
    }

    /**
     * Removes the partial, its chunk and its .meta using the same names downloadHls builds, so all
     * three must stay in step.
     */
    fun deletePartial(context: Context, partialKey: String?) {
        if (partialKey.isNullOrEmpty()) return
        val outDir = getMergeDir(context) ?: return
        runCatching {
            val file = partialFile(outDir, partialKey)
            if (file.exists()) file.delete()
            val tsChunk = File(outDir, file.nameWithoutExtension + "_chunk.ts")
            tsChunk.delete()
            metaFile(file).delete()
        }
    }

    fun isUsable(file: File): Boolean {
        // Files under 8192 bytes count as not usable throughout the download and resume logic.
        return file.exists() && file.length() >= 8192L
    }

    /**
     * Null means no external cache is available, and every caller treats that as nothing to do.
     */
    fun getMergeDir(context: Context): File? {
        val appContext = context.applicationContext
        // Work files live in the app-specific external cache directory.
        val baseDir = appContext.externalCacheDir ?: return null
        val outDir = File(baseDir, "gid_merge_space")
        if (!outDir.exists()) outDir.mkdirs()
        return outDir
    }

    fun partialFile(outDir: File, partialKey: String?): File {
        val key = partialKey.orEmpty()
        // Characters outside letters, digits, dot, underscore and hyphen become underscores, then
        // the key is cut to 80 characters. "a/b c" maps to "a_b_c", so keys that differ only in
        // replaced characters or after the 80th share one file.
        val safeKey = key
            .replace(Regex("[^A-Za-z0-9._-]"), "_")
            .take(80)
            .ifEmpty { "default" }
        return File(outDir, "hls_partial_${safeKey}.ts")
    }

    /**
     * Each source is tried only when the previous one gave 0: ffprobe's format duration, then the
     * container's duration metadata, then the .meta sidecar. Every failure becomes 0 rather than
     * an exception.
     */
    fun getMediaDurationSec(file: File): Long {
        val probeSec = runCatching {
            val session = FFprobeKit.getMediaInformation(file.absolutePath)
            val info = session.mediaInformation ?: return@runCatching 0L
            val format = info.allProperties?.optJSONObject("format")
            // A fractional duration string such as "12.5" is truncated to whole seconds. One that
            // cannot be parsed throws, runCatching turns that into 0, and the next source is tried.
            format?.optString("duration")?.toDouble()?.toLong() ?: 0L
        }.getOrDefault(0L)
        if (probeSec > 0L) return probeSec

        // The retriever is released whether or not reading the metadata worked.
        val retriever = MediaMetadataRetriever()
        val metaSec = runCatching {
            retriever.setDataSource(file.absolutePath)
            val raw = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            val ms = raw?.toLongOrNull() ?: 0L
            if (ms > 0L) ms / 1000L else 0L
        }.getOrDefault(0L)
        runCatching { retriever.release() }
        if (metaSec > 0L) return metaSec

        // The sidecar is the last resort; a missing, negative or unparsable value gives 0.
        val meta = runCatching { metaFile(file) }.getOrNull() ?: return 0L
        if (!meta.exists()) return 0L
        return runCatching { meta.readText().trim().toLongOrNull()?.takeIf { it >= 0L } ?: 0L }
            .getOrDefault(0L)
    }

    /**
     * Fills the placeholders in a template and runs FFmpeg synchronously. Both paths ending in
     * .mp4 copy both streams. A video path ending in "mp4" copies the video and encodes the audio
     * as AAC. Anything else encodes the video with libx264 and the audio as AAC; -shortest ends
     * the output with the shorter input.
     */
    fun buildMuxCommand(videoPath: String, audioPath: String, outputPath: String): FFmpegSession {
        val base =
            "-y -i '{{video_path}}' -i '{{audio_path}}' -map 0:v -map 1:a -c:v {{video_codec}} -c:a {{audio_codec}} -shortest '{{output_path}}'"
        val command = base
            .replace("{{video_path}}", videoPath)
            .replace("{{audio_path}}", audioPath)
            .replace(
                "{{output_path}}",
                outputPath
            )
        // Copy streams when both inputs are mp4, otherwise re-encode what is needed
        val finalCommand = if (videoPath.endsWith(".mp4", ignoreCase = true) && audioPath.endsWith(".mp4", ignoreCase = true)) {
            command.replace("{{video_codec}}", "copy").replace("{{audio_codec}}", "copy")
        } else if (videoPath.endsWith("mp4", ignoreCase = true)) {
            command.replace("{{video_codec}}", "copy").replace("{{audio_codec}}", "aac")
        } else {
            command.replace("{{video_codec}}", "libx264").replace("{{audio_codec}}", "aac")
        }
        return FFmpegKit.execute(finalCommand)
    }

    /**
     * The sidecar sits beside the file with its extension replaced, so hls_partial_x.ts pairs with
     * hls_partial_x.meta.
     */
    fun metaFile(mergedFile: File): File {
        return File(mergedFile.parentFile, mergedFile.nameWithoutExtension + ".meta")
    }

    fun writeMeta(mergedFile: File, durationSec: Long) {
        // Zero or negative durations are ignored so an existing value is not replaced by an
        // unknown one, and write errors are swallowed.
        if (durationSec <= 0L) return
        val meta = metaFile(mergedFile)
        runCatching { meta.writeText(durationSec.toString(), StandardCharsets.UTF_8) }
    }

    fun appendHeaders(cmd: StringBuilder, headers: String?) {
        if (headers.isNullOrEmpty()) return
        // All headers go into one quoted -headers argument, with single quotes replaced by the
        // same sequence used for paths.
        val safeHeaders = headers.replace("'", "'\\''")
        cmd.append("-headers '").append(safeHeaders).append("' ")
    }

    /**
     * Builds a stream-copy command string. Headers and -ss are input options, so they are written
     * before each -i, and again for the separate audio input. Without separate audio, 0:a:0? makes
     * the audio optional. aac_adtstoasc is added only for mp4 output, and -rw_timeout is in
     * microseconds, so 30000000 is 30 s.
     */
    fun buildFfmpegCommand(
        inputM3u8: String,
        outputMp4: String,
        headers: String?,
        useAacAdtsToAsc: Boolean,
        audioM3u8: String? = null,
        outputFormat: String = "mp4",
        seekSec: Long = 0L
    ): String {
        val safeInput = inputM3u8.replace("'", "'\\''")
        val safeOutput = outputMp4.replace("'", "'\\''")
        val safeAudio = audioM3u8?.replace("'", "'\\''")
        val cmd = StringBuilder()
        cmd.append("-y ")
        cmd.append("-protocol_whitelist file,http,https,tcp,tls,crypto,data ")
        cmd.append("-reconnect 1 -reconnect_streamed 1 -reconnect_delay_max 5 ")
        cmd.append("-rw_timeout 30000000 ")
        cmd.append("-fflags +genpts+discardcorrupt ")
        appendHeaders(cmd, headers)
        if (seekSec > 0) cmd.append("-ss ").append(seekSec).append(" ")
        cmd.append("-i '").append(safeInput).append("' ")
        if (!safeAudio.isNullOrEmpty()) {
            appendHeaders(cmd, headers)
            if (seekSec > 0) cmd.append("-ss ").append(seekSec).append(" ")
            cmd.append("-i '").append(safeAudio).append("' ")
            cmd.append("-map 0:v:0 -map 1:a:0 -sn -dn ")
        } else {
            cmd.append("-map 0:v:0 -map 0:a:0? -sn -dn ")
        }
        cmd.append("-c copy ")
        if (useAacAdtsToAsc && outputFormat == "mp4") cmd.append("-bsf:a aac_adtstoasc ")
        cmd.append("-avoid_negative_ts make_zero ")
        cmd.append("-max_muxing_queue_size 9999 ")
        cmd.append("-f ").append(outputFormat).append(" ")
        cmd.append("'").append(safeOutput).append("'")
        return cmd.toString()
    }

    /**
     * Matches FFmpeg progress fields such as time=00:01:05.40; the fractional part is not
     * captured.
     */
    val timePattern = Regex("""time=(\d{2}):(\d{2}):(\d{2})(?:\.\d+)?""")

    /**
     * The last match is used because FFmpeg logs progress repeatedly and the final one is the
     * furthest point reached. Example: time=00:01:05.40 gives 65. Logs without a match give 0.
     */
    fun parseTimeSeconds(logs: String): Long {
        if (logs.isEmpty()) return 0L
        val match = timePattern.findAll(logs).lastOrNull() ?: return 0L
        val h = match.groupValues.getOrNull(1)?.toLongOrNull() ?: return 0L
        val m = match.groupValues.getOrNull(2)?.toLongOrNull() ?: return 0L
        val s = match.groupValues.getOrNull(3)?.toLongOrNull() ?: return 0L
        return h * 3600 + m * 60 + s
    }

    /**
     * An expected duration under 5000 ms counts as unknown, so any positive duration passes.
     * Otherwise 95% of the expected seconds is required with integer math: 600000 ms gives 600 s,
     * and the threshold is 570 s.
     */
    fun isDurationSufficient(actualSec: Long, expectedMs: Long): Boolean {
        if (expectedMs < 5000) return actualSec > 0
        val expectedSec = expectedMs / 1000
        if (expectedSec <= 0) return actualSec > 0
        return actualSec >= (expectedSec * 95) / 100
    }

    /**
     * Fails on a file under the size threshold or on return code 255. The duration is the largest
     * of the probed, logged and fallback values. With an unknown expected duration, return code 0
     * alone is enough; otherwise a positive duration is required.
     */
    fun isOutputComplete(
        outputFile: File,
        session: FFmpegSession,
        expectedMs: Long,
        fallbackDurationSec: Long
    ): Boolean {
        if (!isUsable(outputFile)) return false
        if (session.returnCode?.value == 255) return false
        val probeSec = getMediaDurationSec(outputFile)
        val logSec = parseTimeSeconds(session.allLogsAsString)
        val durationSec = maxOf(probeSec, logSec, fallbackDurationSec)
        if (expectedMs < 5000L) {
            if (session.returnCode?.value == 0) return true
            return durationSec > 0L
        }
        if (durationSec <= 0L) {
            kotlin.runCatching {
                val expectedSec = expectedMs / 1000L
                val size = outputFile.length()
                val code = session.returnCode?.value
                Log.w(
                    "FFmpegHLS",
                    "incomplete output duration=0s expected=${expectedSec}s size=$size code=$code"
                )
            }
            return false
        }
        val ok = isDurationSufficient(durationSec, expectedMs)
        if (!ok) {
            kotlin.runCatching {
                val expectedSec = expectedMs / 1000L
                val size = outputFile.length()
                val code = session.returnCode?.value
                Log.w(
                    "FFmpegHLS",
                    "incomplete output duration=${durationSec}s expected=${expectedSec}s size=$size code=$code"
                )
            }
        }
        return ok
    }

    /**
     * The name uses the millisecond clock, with _1, _2 and so on appended while a file with that
     * name exists. The file itself is not created here.
     */
    fun uniqueMp4File(outDir: File): File {
        val stamp = System.currentTimeMillis()
        var file = File(outDir, "$stamp.mp4")
        var idx = 0
        while (file.exists()) {
            idx += 1
            file = File(outDir, "${stamp}_$idx.mp4")
        }
        return file
    }

    /**
     * Absolute http or https URIs are returned as is; others are resolved against the base. A base
     * ending in /a/master.m3u8 with v1/index.m3u8 gives the same host and path /a/v1/index.m3u8.
     * If the base cannot be parsed, the relative string comes back unchanged.
     */
    fun resolveUrl(base: String, relative: String): String {
        if (relative.startsWith("http://") || relative.startsWith("https://")) return relative
        return runCatching { URI(base).resolve(relative).toString() }.getOrElse { relative }
    }
}
