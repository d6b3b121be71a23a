/*
 * Coordinates media downloads: it keeps every known download and the queue of started ones in two
 * EventBus holders, maps item ids to running MediaDownloadTask objects, and saves each change
 * through the Room download DAO, whose writes run on the database's transaction executor and
 * report back on callbackExecutor. A download enters through startDownload, which names the file,
 * reserves a destination URI (a plain file or a MediaStore row), stores the row and then enqueues
 * a task. Tasks report back through handleStatusChange, which finalizes the MediaStore entry,
 * saves the status and posts notifications. Started ids are kept in pendingIds and mirrored to
 * SharedPreferences, and activity lifecycle callbacks track whether MainActivity is in front,
 * which decides when an id leaves that set.
 */
package unnamed

import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.MediaMetadataRetriever
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.math.MathUtils
import androidx.room.RoomSQLiteQuery
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import com.all.social.video.downloader.R
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.util.concurrent.MoreExecutors
import com.video.downloader.VideoDownloaderApplication
import com.video.downloader.activity.MainActivity
import com.video.downloader.data.AppDatabase
import com.video.downloader.noti5.RetryBroadcastReceiver
import com.video.downloader.work.DownloadWork
import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Takes its worker executor, callback executor and main-thread handle from builder during init;
 * the builder itself is not kept. Constructing it also starts the database load and registers the
 * manager for activity lifecycle callbacks, so each construction adds another registered callback.
 */
class MediaDownloadManager(
    val application: VideoDownloaderApplication,
    val database: AppDatabase,
    builder: CookieBuilder
) : Application.ActivityLifecycleCallbacks {

    val executor: ExecutorService
    /**
     * Executor on which database-completion listeners run, such as the steps after inserts,
     * updates, deletes and the initial load.
     */
    val callbackExecutor: Executor
    /**
     * Coroutine scope on the IO dispatcher; the SupervisorJob keeps one failed child coroutine
     * from cancelling its siblings or the scope.
     */
    val dispatcher: CoroutineScope

    /**
     * Every download known to the manager; findDownloadById searches it, and while its value is
     * null no item can be found.
     */
    val downloadList: EventBus<MutableList<DownloadItem>>
    /**
     * Downloads handed to a task, newest first because enqueueDownload inserts at index 0;
     * handleStatusChange ignores every event while its value is null.
     */
    val queuedDownloads: EventBus<MutableList<DownloadItem>>

    /**
     * Absolute download folder under external storage, set in init; used for plain file URIs and
     * for the _data column before API 29.
     */
    var downloadDirectory: String = ""
    /**
     * Folder relative to the storage root, written to MediaStore's relative_path on API 29 and
     * later.
     */
    var relativeDownloadDir: String = ""

    /**
     * Live MediaDownloadTask per item id; an entry exists from enqueueDownload until completion or
     * removeDownload, and progress, size and status queries prefer the task over the stored item
     * while it exists.
     */
    val activeTasks: MutableMap<String, MediaDownloadTask>
    val mainThread: CookieBuilder.MainThread
    val initialized = AtomicBoolean(false)
    val initTask = TaskCompletionSource<Any>()

    val preferences: SharedPreferences
    /**
     * Set while MainActivity is between resumed and stopped; handleStatusChange only drops a
     * completed id from pendingIds while this is non-null.
     */
    var foregroundActivity: MainActivity? = null
    /**
     * When null, notifyListener posts nothing.
     */
    var progressListener: FragmentValueObserver? = null
    val pendingRequests = HashMap<String, Any>()

    /**
     * Ids passed to startDownload and not yet cleared on completion; startDownload keeps them free
     * of duplicates, and they are saved under the pending_download preference key.
     */
    val pendingIds = java.util.ArrayList<String>()

    companion object {
        // Shared instance; @Volatile makes a write from one thread visible to readers on other
        // threads.
        @JvmStatic
        @Volatile
        var instance: MediaDownloadManager? = null
        /** Guards the creation of [instance]. */
        val lock = Any()

        // Matches names such as ".pending-42-clip.mp4", capturing "clip.mp4"; the digit run must
        // be non-empty, and a name without the leading dot does not match.
        val pendingFilePattern = Regex("^\\.pending-\\d+-(.+)$")

        @JvmStatic
        val mediaTaskFactory = MediaTaskFactory(9)

        // Builds a name only when fileName is empty, from title, an eight-digit yyyyMMdd day and a
        // six-digit HHmmss time taken from the same Date, so a video titled "Cat" from an HLS
        // stream becomes "Cat_<day>_<time>.mp4"; the formatters use the device's default locale
        // and time zone.
        @JvmStatic
        fun assignDefaultFileName(item: DownloadItem) {
            if (item.fileName.isEmpty()) {
                val now = java.util.Date()
                val dateFmt = java.text.SimpleDateFormat("yyyyMMdd")
                val timeFmt = java.text.SimpleDateFormat("HHmmss")

                // Determine extension
                var ext = if (item.isVideo) FileNameUtils.getExtension(item.videoUrl)
                          else FileNameUtils.getExtension(item.audioUrl)

                // Video playlists, streams and HLS manifests all end up as mp4 whatever the URL
                // says, e.g. a videoUrl ending in ".m3u8" gives "mp4".
                if ((item.isVideo && item.isPlaylist) || item.isStream || "m3u8".equals(ext, ignoreCase = true)) {
                    ext = "mp4"
                } else if (ext.isEmpty()) {
                    if (item.isVideo) {
                        if (item.mimeType.startsWith("video/", false)) {
                            val mt = item.mimeType.replace("video/", "", false)
                            if (mt != "*") ext = mt
                        }
                    } else {
                        if (item.mimeType.startsWith("audio/", false)) {
                            val mt = item.mimeType.replace("audio/", "", false)
                            if (mt != "*") ext = mt
                        }
                    }
                }

                val name = StringBuilder()
                    .append(item.title)
                    .append("_")
                    .append(dateFmt.format(now))
                    .append("_")
                    .append(timeFmt.format(now))
                    .append(".")
                    .append(ext)
                    .toString()

                // The title can contain separators, so they are flattened to keep the name a
                // single path segment inside the download folder.
                item.fileName = singlePathSegment(name)
            }
        }

        // Replaces both slash kinds and the platform separator, so "a/b\c" becomes "a_b_c".
        private fun singlePathSegment(name: String): String {
            return name.replace('/', '_').replace('\\', '_').replace(File.separatorChar, '_')
        }

        // A file URI removes the file on disk, any other scheme is deleted through the content
        // resolver; every error, including a malformed uri, is swallowed, so the call never
        // throws.
        @JvmStatic
        fun deleteFile(item: DownloadItem) {
            try {
                val uri = Uri.parse(item.uri)
                if ("file" == uri.scheme) {
                    val path = uri.path
                    if (path != null) {
                        val file = File(path)
                        if (file.exists()) file.delete()
                    }
                } else {
                    val app = AppServiceLocator.application()
                    app.contentResolver.delete(uri, null, null)
                }
            } catch (_: Throwable) {
            }
        }

        // File URIs give their path directly, content URIs are looked up through the _data column;
        // a missing row, a null column value or any query error yields "".
        @JvmStatic
        fun getFilePath(item: DownloadItem): String {
            return try {
                val uri = Uri.parse(item.uri)
                if ("file" == uri.scheme) {
                    uri.path!!
                } else {
                    val projection = arrayOf("_data")
                    val app = AppServiceLocator.application()
                    val cursor = app.contentResolver.query(uri, projection, null, null, null)
                    val result = if (cursor != null && cursor.moveToFirst()) {
                        val idx = cursor.getColumnIndexOrThrow("_data")
                        val value = cursor.getString(idx)
                        cursor.close()
                        value
                    } else {
                        null
                    }
                    result!!
                }
            } catch (_: Exception) {
                ""
            }
        }

        // Returns the duration in milliseconds from the media metadata, or 0 when the source
        // cannot be opened or reports no duration.
        @JvmStatic
        fun getDuration(item: DownloadItem): Long {
            return try {
                val retriever = MediaMetadataRetriever()
                val app = AppServiceLocator.application()
                retriever.setDataSource(app, Uri.parse(item.uri))
                val dur = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                retriever.release()
                dur!!.toLong()
            } catch (_: Exception) {
                0L
            }
        }

        // Reads duration, width and height together; if any of the three is missing, or reading
        // fails, all three come back as 0 rather than a partial result.
        @Throws(IOException::class)
        @JvmStatic
        fun readVideoMetadata(path: String): VideoMetadata {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(path, HashMap<String, String>())
                val dur = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                val w = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                val h = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)

                return if (dur != null && w != null && h != null) {
                    VideoMetadata(
                        dur.toLong(),
                        w.toInt(),
                        h.toInt()
                    )
                } else {
                    VideoMetadata(0, 0, 0)
                }
            } catch (_: Exception) {
                return VideoMetadata(0, 0, 0)
            } finally {
                // The retriever is released on every path, including the returns inside try and
                // catch.
                retriever.release()
            }
        }

        // True when wifi-only downloading is enabled and the active network is cellular
        @JvmStatic
        fun isWifiOnlyOnCellular(context: Context): Boolean {
            val prefs = PreferenceStore.of(context)
            val wifiOnly = prefs.getBoolean("pref_download_with_wifi_only", true)
            // An unset preference counts as enabled, and with no available network the method
            // answers false.
            if (wifiOnly && NetworkUtils.isNetworkAvailable(context)) {
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                if (cm != null) {
                    // Before API 29 the deprecated NetworkInfo must show a connected or connecting
                    // mobile connection; from 29 on, the active network's capabilities must
                    // include the cellular transport.
                    if (Build.VERSION.SDK_INT < 29) {
                        @Suppress("DEPRECATION")
                        val ni = cm.activeNetworkInfo
                        return ni != null && ni.isConnectedOrConnecting && ni.type == ConnectivityManager.TYPE_MOBILE
                    } else {
                        val net: Network? = cm.activeNetwork
                        return if (net != null) {
                            val caps = cm.getNetworkCapabilities(net)
                            caps?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ?: false
                        } else false
                    }
                }
                return false
            }
            return false
        }

        // Returns the name without its ".pending-<digits>-" prefix, or unchanged when it is empty
        // or does not match.
        @JvmStatic
        fun stripPendingPrefix(name: String): String {
            if (name.isEmpty()) return name
            val match = pendingFilePattern.matchEntire(name) ?: return name
            val stripped = match.groupValues[1]
            return if (stripped.isNotEmpty()) stripped else name
        }
    }

    init {
        // With DIRECTORY_DOWNLOADS this gives "Download/<default_download_dir>", and the absolute
        // folder puts the external storage root in front of it.
        relativeDownloadDir = Environment.DIRECTORY_DOWNLOADS + File.separator +
                application.getString(R.string.default_download_dir)
        downloadDirectory = Environment.getExternalStorageDirectory().absolutePath +
                File.separator + relativeDownloadDir

        // Private preferences file that holds the pending_download id set.
        preferences = application.getSharedPreferences("download_pref", Context.MODE_PRIVATE)
        callbackExecutor = builder.settings.callbackExecutor
        dispatcher = CoroutineScope(Dispatchers.IO + SupervisorJob())
        executor = builder.executor
        mainThread = builder.mainThread

        // Both lists start empty, and the media_info query below completes asynchronously, so
        // lookups made right after construction find no items.
        downloadList = EventBus<MutableList<DownloadItem>>(ArrayList())
        queuedDownloads = EventBus<MutableList<DownloadItem>>(ArrayList())
        activeTasks = HashMap()

        // Load existing downloads from database
        val dao = database.getDownloadDao()
        // Reads every stored download, newest timestamp first; the query binds no arguments, hence
        // the count 0.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM media_info ORDER BY timestamp DESC", 0)
        val cancellation = android.os.CancellationSignal()
        val queryCallable = DaoQueryCallable(dao, query, cancellation, 0)
        val loadFuture = ListenableFutureImpl<List<DownloadItem>>()

        dao.db.queryExecutor.execute(RoomQueryRunner(10, queryCallable, loadFuture))
        // The first two listeners use the direct executor and so run on whichever thread completes
        // the future; the third, which receives this manager, runs on callbackExecutor.
        loadFuture.addListener(
            RoomQueryRunner(9, loadFuture, cancellation),
            MoreExecutors.directExecutor()
        )
        loadFuture.addListener(
            RoomStatementRelease(query, 12),
            MoreExecutors.directExecutor()
        )
        loadFuture.addListener(
            DelayedCallTask(25, loadFuture, this),
            callbackExecutor
        )

        // Register activity lifecycle callbacks
        application.registerActivityLifecycleCallbacks(this)

        // Load pending downloads
        pendingIds.clear()
        // The empty default keeps the !! from failing on first launch; the stored set has no
        // order, so pendingIds gets the ids in arbitrary order.
        val pendingSet = preferences.getStringSet("pending_download", emptySet<String>())!!
        pendingIds.addAll(pendingSet.toList())
    }

    /**
     * Reserves the destination for a new download. On API 29 and later, or when auto-add to
     * gallery is enabled, a MediaStore row is inserted; otherwise a plain file URI under
     * downloadDirectory is returned without touching MediaStore. Returns null only when every
     * insert attempt fails.
     */
    fun createMediaUri(item: DownloadItem): Uri? {
        val sdkVersion = Build.VERSION.SDK_INT
        val dirPath = downloadDirectory
        val prefs = PreferenceStore.of(application)

        // From API 29 on, the MediaStore path is taken whatever the preference says.
        val addToGallery = sdkVersion >= 29 || prefs.getBoolean("pref_auto_add_to_gallery", false)

        if (!addToGallery) {
            // Simple file URI
            val f = File(dirPath, item.fileName)
            return Uri.fromFile(f)
        }

        val contentResolver = application.contentResolver
        val fileName = item.fileName
        val ext = MimeTypeMap.getFileExtensionFromUrl(fileName)

        // Determine MIME type
        val mime: String?
        val isAudio = !item.isVideo

        // Example: an audio item named "song.mp4" gets "audio/mp4", while "song.flac" takes
        // MimeTypeMap's type when the extension is known, else "audio/flac".
        if (isAudio) {
            // mp4 audio is typed as audio/mp4 rather than the extension's video type
            if ("mp4".equals(ext, ignoreCase = true)) {
                mime = "audio/$ext"
            } else {
                mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
                    ?: "audio/$ext"
            }
        } else {
            // Video falls back to "video/<ext>" when MimeTypeMap has no type for the extension.
            mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
                ?: "video/$ext"
        }

        val values = ContentValues().apply {
            put("_display_name", fileName)
            put("mime_type", mime)
            val now = System.currentTimeMillis()

            // is_pending 1 keeps the new entry hidden from other apps until handleStatusChange
            // resets it after completion, and relative_path places it under relativeDownloadDir.
            if (sdkVersion >= 29) {
                put("relative_path", "" + relativeDownloadDir)
                put("datetaken", now)
                put("date_modified", now)
                put("date_added", now)
                put("is_pending", 1)
            } else {
                // Before API 29 the absolute path goes in _data, which is where the file ends up.
                put("_data", StringBuilder(dirPath)
                    .append(File.separator)
                    .append(fileName)
                    .toString())
                put("date_modified", now)
                put("date_added", now)
            }
        }

        var uri: Uri? = null

        // Each collection is tried first through its default external URI and then through the
        // external_primary volume; insert exceptions are swallowed, so a failed first attempt just
        // moves on to the second.
        if (sdkVersion >= 29) {
            try {
                uri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
            } catch (_: Exception) {
            }
            if (uri == null) {
                try {
                    uri = contentResolver.insert(MediaStore.Downloads.getContentUri("external_primary"), values)
                } catch (_: Exception) {
                }
            }
        } else {
            // Before API 29 audio and video go to their own MediaStore collections, while on 29+
            // both go to Downloads.
            if (isAudio) {
                try {
                    uri = contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values)
                } catch (_: Exception) {
                }
                if (uri == null) {
                    try {
                        uri = contentResolver.insert(MediaStore.Audio.Media.getContentUri("external_primary"), values)
                    } catch (_: Exception) {
                    }
                }
            } else {
                try {
                    uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
                } catch (_: Exception) {
                }
                if (uri == null) {
                    try {
                        uri = contentResolver.insert(MediaStore.Video.Media.getContentUri("external_primary"), values)
                    } catch (_: Exception) {
                    }
                }
            }
        }

        return uri
    }

    /**
     * Drops the item from the task map and from the queue, then deletes its row;
     * DownloadItemRunnable with mode 1 runs on callbackExecutor once the delete transaction has
     * finished.
     */
    fun removeDownload(item: DownloadItem) {
        this.activeTasks.remove(item.id)
        val queue = this.queuedDownloads.value
        if (queue != null) {
            for (i in queue.indices) {
                // Matching uses DownloadItem equals; only the first match is removed, and breaking
                // right away avoids index shifts from removing while iterating.
                if (queue[i].equals(item)) {
                    queue.removeAt(i)
                    // Assigning the same list back is the step that publishes the in-place removal
                    // through queuedDownloads.
                    this.queuedDownloads.value = this.queuedDownloads.value
                    break
                }
            }
        }
        val dao = database.getDownloadDao()
        val deleteTask = DaoWriteCallable(dao, listOf(item), 1)
        val deleteFuture = ListenableFutureImpl<Any?>()
        // Writes run on Room's transaction executor; here DaoWriteCallable gets code 1 for a
        // delete, while the other callers pass 0 for inserts and 2 for updates.
        dao.db.transactionExecutor.execute(RoomQueryRunner(10, deleteTask, deleteFuture))
        deleteFuture.addListener(DownloadItemRunnable(this, item, 1), callbackExecutor)
    }

    /**
     * The id is recorded and saved as pending first, so it stays pending even when no URI can be
     * created below.
     */
    fun startDownload(item: DownloadItem, force: Boolean) {
        val id = item.id
        if (!pendingIds.contains(id)) {
            pendingIds.add(id)
            savePendingDownloads()
        }
        val existing = findDownloadById(id)
        // An unknown item gets its name, URI and dateAdded before the insert, so the stored row
        // already has them, and InsertCallback continues on callbackExecutor; if createMediaUri
        // returns null, nothing is stored or enqueued.
        if (existing == null) {
            assignDefaultFileName(item)
            val uri = createMediaUri(item)
            if (uri != null) {
                item.uri = uri.toString()
                item.dateAdded = System.currentTimeMillis()
                val dao = database.getDownloadDao()
                val insertTask = DaoWriteCallable(dao, listOf(item), 0)
                val insertFuture = ListenableFutureImpl<Any?>()
                dao.db.transactionExecutor.execute(RoomQueryRunner(10, insertTask, insertFuture))
                insertFuture.addListener(
                        InsertCallback(insertFuture, this, item, force, 0)
                        , callbackExecutor)
            }
        } else {
            // A known item with a live task is resumed rather than recreated, so a second call
            // does not start a parallel task.
            val task = activeTasks[existing.id]
            if (task != null) {
                task.resume()
            } else {
                assignDefaultFileName(item)
                // Without a live task an existing uri is reused, so the download writes to the
                // same destination; an item with no uri gets a fresh one, saved before
                // UpdateCallback continues.
                if (item.uri.isNotEmpty()) {
                    enqueueDownload(item, force)
                } else {
                    val uri = createMediaUri(item)
                    if (uri != null) {
                        item.uri = uri.toString()
                        updateDownloads(listOf(item), UpdateCallback(this, item, force))
                    }
                }
            }
        }
    }

    /**
     * A live task's segments are summed, except for an HLS task, which gives 0; without a task the
     * stored downloadedBytes is returned.
     */
    fun getDownloadedBytes(item: DownloadItem): Long {
        val task = activeTasks[item.id]
        if (task != null) {
            var total = 0L
            if (!task.isHls) {
                for (seg in task.segments) {
                    total += seg.downloadedSize()
                }
            }
            return total
        }
        return item.downloadedBytes
    }

    /**
     * File or scheme-less URIs read File.length, content URIs read the _size column, and any other
     * scheme, a missing file or a null size gives 0.
     */
    fun getFileSize(item: DownloadItem): Long {
        val uri = Uri.parse(item.uri)
        val context = this.application
        val scheme = uri.scheme
        if (scheme == null || scheme.isEmpty() || "file" == scheme) {
            val path = uri.path
            if (path != null) {
                val f = File(path)
                if (f.exists()) return f.length()
            }
        } else if ("content" == scheme) {
            val cursor = context.contentResolver.query(uri, arrayOf("_size"), null, null, null, null)
            var size: String? = null
            if (cursor != null && cursor.moveToFirst()) {
                val idx = cursor.getColumnIndex("_size")
                if (!cursor.isNull(idx)) {
                    size = cursor.getString(idx)
                }
                cursor.close()
            }
            if (size != null) return size.toLong()
        }
        return 0L
    }

    /**
     * Linear search by id; returns null when the list is unset or no id matches.
     */
    fun findDownloadById(id: String): DownloadItem? {
        val queue = this.downloadList.value ?: return null
        for (item in queue) {
            if (item.id.equals(id)) {
                return item
            }
        }
        return null
    }

    /**
     * Without a live task the item counts as 100, and a non-HLS task with no segments also falls
     * through to 100.
     */
    fun getProgress(item: DownloadItem): Int {
        val task = activeTasks[item.id]
        if (task != null) {
            // HLS progress comes from the task itself: 100 only once completed, clamped to 0..99
            // while running or merging, and 0 in every other state.
            if (task.isHls) {
                val status = task.status
                if (DownloadStatus.COMPLETED == status) return 100
                if (DownloadStatus.RUNNING == status || DownloadStatus.MERGING == status) {
                    return MathUtils.clamp(task.progress, 0, 99)
                }
                return 0
            }
            val segments = task.segments
            val multiSeg = segments.size > 1
            // Multi-segment downloads report 0 until every segment has a live, uncancelled job and
            // a known size, so no percentage is formed from an incomplete total.
            if (multiSeg) {
                var totalDownloaded = 0L
                var totalSize = 0L
                for (seg in segments) {
                    val seSize = seg.size()
                    val job = seg.job
                    if (job!!.current() == null || job!!.current()!!.cancelled || seSize <= 0L) {
                        return 0
                    }
                    val downloaded = seg.downloadedSize()
                    totalDownloaded += downloaded
                    totalSize += seSize
                }
                // The ratio is truncated to a whole percent, then scaled down by total size:
                // 200,000,000 bytes at 50% gives 50 x 0.98 = 49, and 20,000,000 bytes fully
                // downloaded gives 100 x 0.75 = 75, so multi-segment progress stays below 99.
                val pct = (totalDownloaded * 100.0f / totalSize).toInt().toFloat()
                val scaleFactor = if (totalSize >= 150000000L) 0.98f
                    else if (totalSize >= 100000000L) 0.93f
                    else if (totalSize >= 50000000L) 0.86f
                    else if (totalSize >= 30000000L) 0.8f
                    else 0.75f
                val adjusted = (pct * scaleFactor).toInt()
                return minOf(adjusted, 99)
            } else if (segments.isNotEmpty()) {
                // A single segment reports downloaded over size, 0 while the size is unknown or
                // nothing has arrived, capped at 100.
                val first = segments[0]
                val job = first.job
                if (job!!.current() == null || job!!.current()!!.cancelled) {
                    return 0
                }
                val seSize = first.size()
                val downloaded = first.downloadedSize()
                val pct = if (downloaded > 0L && seSize > 0L) (downloaded * 100.0f / seSize).toInt() else 0
                return minOf(pct, 100)
            }
        }
        return 100
    }

    fun getTask(item: DownloadItem): MediaDownloadTask? {
        return activeTasks[item.id]
    }

    /**
     * With keepPartial set and force true, the HLS job or every segment is cancelled, the item
     * leaves the queue, and a new task is enqueued that replaces the old activeTasks entry;
     * otherwise the live task is only paused, and without a task nothing happens.
     */
    fun restartDownload(item: DownloadItem, force: Boolean) {
        val task = activeTasks[item.id]
        if (task != null) {
            if (task.keepPartial && force) {
                if (task.isHls) {
                    task.job?.cancel(null)
                    task.job = null
                } else {
                    val segSize = task.segments.size
                    for (i in 0 until segSize) {
                        task.segments[i].cancel()
                    }
                }
                val queue = queuedDownloads.value
                queue?.remove(item)
                enqueueDownload(item, force)
            } else {
                task.pause()
            }
        }
    }

    /**
     * force turns off the wifi-only restriction for this task; otherwise the preference applies,
     * default on. The item goes to the queue head and into activeTasks only after task.enqueue()
     * returns, and any exception is swallowed, so a failing enqueue changes neither.
     */
    fun enqueueDownload(item: DownloadItem, force: Boolean) {
        try {
            // When the bus holds no list yet, a new one is created and published by the assignment
            // below.
            val queue = queuedDownloads.value ?: ArrayList()
            val appContext = AppServiceLocator.application()
            val prefs = PreferenceStore.of(appContext)
            val wifiOnly = prefs.getBoolean("pref_download_with_wifi_only", true)
            val task = MediaDownloadTask(this, item, if (force) false else wifiOnly)
            task.enqueue()
            queue.add(0, item)
            queuedDownloads.value = queue
            activeTasks[item.id] = task
        } catch (_: Throwable) {
        }
    }

    /**
     * A live task's status takes precedence over the stored item state.
     */
    fun isCompleted(item: DownloadItem): Boolean {
        val task = activeTasks[item.id]
        if (task != null) {
            return DownloadStatus.COMPLETED == task.status
        }
        return item.isCompleted()
    }

    /**
     * Stores a copy of pendingIds as a set, so order is not kept; apply() saves asynchronously
     * without blocking the caller.
     */
    fun savePendingDownloads() {
        preferences.edit().putStringSet("pending_download", pendingIds.toSet()).apply()
    }

    @Suppress("UNCHECKED_CAST")
    fun scheduleDownloadWork(item: DownloadItem) {
        val wmHelper = WorkManagerHelper.getInstance(application)
        val workName = "download_" + item.id
        val inputMap = hashMapOf<String, Any?>("key" to item.id)
        val data = WorkData(inputMap)
        WorkData.toByteArrayInternalV1(data)
        val constraints = WorkConstraints(
            NetworkType.UNMETERED,
            false,
            false,
            false,
            false,
            -1L,
            -1L,
            LinkedHashSet<ContentUri>().toSet()
        )
        val request = WorkRequestBuilder(DownloadWork::class.java)
        request.setConstraints(constraints)
        request.setInputData(data)
        request.addTag(workName)
        val finalRequest = request.build()
        val chain = WorkContinuationHelper(wmHelper, workName, ExistingWorkPolicy.KEEP, Collections.singletonList(finalRequest))
        chain.enqueue()
    }

    /**
     * Posts DelayedCallTask to the main handler, so it runs on the main thread rather than the
     * caller's.
     */
    fun postNotificationUpdate(context: Context, item: DownloadItem) {
        val runnable = DelayedCallTask(item, context, this)
        mainThread.handler.post(runnable)
    }

    /**
     * Only COMPLETED and FAILED have effects; other statuses are ignored, as is every event while
     * queuedDownloads has no value.
     */
    fun handleStatusChange(item: DownloadItem, status: DownloadStatus, errorMsg: String?) {
        val context = this.application
        val id = item.id
        val title = item.title

        if (this.queuedDownloads.value == null) return

        if (DownloadStatus.COMPLETED == status) {
            // Fix MediaStore entry for Android Q+
            if (Build.VERSION.SDK_INT >= 29 && item.uri.isNotEmpty()) {
                try {
                    val uri = Uri.parse(item.uri)
                    if ("content".equals(uri.scheme, ignoreCase = true)) {
                        val original = item.fileName
                        val stripped = stripPendingPrefix(original)
                        val valueName = if (stripped.isNotEmpty() && stripped != original) {
                            item.fileName = stripped
                            stripped
                        } else {
                            stripped
                        }
                        val values = ContentValues().apply {
                            put("is_pending", 0)
                            if (valueName.isNotEmpty()) {
                                put("_display_name", valueName)
                            }
                        }
                        val updated = context.contentResolver.update(uri, values, null, null)
                        val message = "finalizeMediaStoreEntry updated=$updated uri=$uri name=$valueName"
                        // If DebugLog itself throws, the message goes to standard output instead.
                        try {
                            DebugLog.log(message)
                        } catch (_: Throwable) {
                            println("DEBUG: $message")
                        }
                    }
                } catch (t: Throwable) {
                    // A failure here is only logged; the remaining completion steps still run.
                    val message = "finalizeMediaStoreEntry failed: $t"
                    try {
                        DebugLog.log(message)
                    } catch (_: Throwable) {
                        println("DEBUG: $message")
                    }
                }
            }

            // The task is dropped before saving, so later progress and status queries fall back to
            // the stored item; dateAdded is overwritten with the completion time.
            activeTasks.remove(id)
            item.status = status.ordinal
            item.dateAdded = System.currentTimeMillis()
            updateDownloads(listOf(item), null)
            notifyListener(item)
            AnalyticsTracker.logDownloadEvent("download_link_succeeded", id, title, null)

            // Badge count
            AnalyticsTracker.downloadBadgeCount++
            TrackingPrefs.putLong("download_badge_count", AnalyticsTracker.downloadBadgeCount)
            // The badge count is incremented, stored in TrackingPrefs, and then posted to the
            // badge LiveData when one exists.
            val badgeFlow = AnalyticsTracker.badgeLiveData
            badgeFlow?.postValue(AnalyticsTracker.downloadBadgeCount)

            // ── Noti5: download completed ─────────────────────────────────────
            Noti5Helper.config?.let { nb ->
                val fileName = item.fileName
                val body = context.getString(R.string.noti5_download_completed_msg)
                val app = nb.app
                // With notifications off nothing is posted; on the first app launch the current
                // activity's permissionRequested flag is set instead.
                if (!Noti5Helper.isNotificationEnabled(app)) {
                    // Notifications disabled: flag the main activity instead on the first launch
                    if (TrackingPrefs.launchCount == 1L) {
                        AppServiceLocator.application().currentActivity?.permissionRequested?.set(true)
                    }
                } else if (
                    PreferenceStore.of(app).getBoolean("pref_noti5_download", true) &&
                    PreferenceStore.of(app).getBoolean("pref_noti5_download_completed", true) &&
                    nb.enabled.get()
                ) {
                    // Reached only when both preference switches (default on) and the config's
                    // enabled flag allow it; the tap opens MainActivity in a fresh task, carrying
                    // notification id 1 and the item id as tag.
                    val fp1 = Intent(app, MainActivity::class.java)
                    fp1.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    fp1.putExtra("android.intent.extra.NOTIFICATION_ID", 1)
                    fp1.putExtra("android.intent.extra.NOTIFICATION_TAG", id)
                    val pending = android.app.PendingIntent.getActivity(app, 0, fp1, android.app.PendingIntent.FLAG_IMMUTABLE)
                    val themeColor = PreferenceStore.of(app).getInt("pref_theme_color", 0)
                    // A stored colour index outside LanguageUtils.colors falls back to 0, so
                    // getColor never gets an out-of-range index.
                    val colorIndex = if (themeColor in 0 until LanguageUtils.colors.size) themeColor else 0
                    val builder = NotificationCompat.Builder(app, "DownloadChannel")
                    builder.setSmallIcon(R.drawable.noti5_small_white_icon)
                    builder.setColor(ContextCompat.getColor(app, LanguageUtils.colors[colorIndex]))
                    builder.setContentTitle(fileName)
                    builder.setContentText(body)
                    builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    builder.setContentIntent(pending)
                    builder.setAutoCancel(true)
                    // Keyed by tag and id, so each item has its own completion notification and a
                    // newer one for the same item replaces the older.
                    NotificationManagerCompat.from(app).notify(id, 1, builder.build())
                }
            }
            // ─────────────────────────────────────────────────────────────────

            if (foregroundActivity != null) {
                // The id leaves pendingIds only while MainActivity is in front; a completion in
                // the background keeps it pending.
                val idx = pendingIds.indexOf(id)
                if (idx >= 0) {
                    pendingIds.removeAt(idx)
                    savePendingDownloads()
                }
            }
        } else if (DownloadStatus.FAILED == status) {
            item.status = status.ordinal
            updateDownloads(listOf(item), null)
            notifyListener(item)
            AnalyticsTracker.logDownloadEvent("download_link_failed", id, title, errorMsg)
            // A network_policy_exception failure is still saved and logged but posts no
            // notification.
            if ("network_policy_exception" != errorMsg) {
                // ── Noti5: download failed ────────────────────────────────────
                Noti5Helper.config?.let { nb ->
                    val fileName = item.fileName
                    val body = application.getString(R.string.noti5_download_failed_msg)
                    val app = nb.app
                    if (Noti5Helper.isNotificationEnabled(app) &&
                        PreferenceStore.of(app).getBoolean("pref_noti5_download", true) &&
                        PreferenceStore.of(app).getBoolean("pref_noti5_download_failed", true) &&
                        nb.enabled.get()
                    ) {
                        val fp2 = Intent(app, MainActivity::class.java)
                        fp2.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        fp2.putExtra("android.intent.extra.NOTIFICATION_ID", 2)
                        fp2.putExtra("android.intent.extra.NOTIFICATION_TAG", id)
                        // The id's hash code as request code gives each item its own
                        // PendingIntent, and FLAG_UPDATE_CURRENT refreshes the extras of an
                        // existing one.
                        val pending2 = android.app.PendingIntent.getActivity(app, id.hashCode(), fp2, android.app.PendingIntent.FLAG_IMMUTABLE or android.app.PendingIntent.FLAG_UPDATE_CURRENT)
                        val themeColor2 = PreferenceStore.of(app).getInt("pref_theme_color", 0)
                        val colorIndex2 = if (themeColor2 in 0 until LanguageUtils.colors.size) themeColor2 else 0
                        val retryIntent = Intent(app, RetryBroadcastReceiver::class.java)
                        retryIntent.putExtra("android.intent.extra.NOTIFICATION_ID", 2)
                        retryIntent.putExtra("android.intent.extra.NOTIFICATION_TAG", id)
                        // The retry action sends a one-shot broadcast to RetryBroadcastReceiver
                        // with the same notification id and tag.
                        val retryPending = android.app.PendingIntent.getBroadcast(app, id.hashCode(), retryIntent, android.app.PendingIntent.FLAG_ONE_SHOT or android.app.PendingIntent.FLAG_IMMUTABLE or android.app.PendingIntent.FLAG_UPDATE_CURRENT)
                        val builder2 = NotificationCompat.Builder(app, "DownloadChannel")
                        builder2.setSmallIcon(R.drawable.noti5_small_white_icon)
                        builder2.setColor(ContextCompat.getColor(app, LanguageUtils.colors[colorIndex2]))
                        builder2.setContentTitle(fileName)
                        builder2.setContentText(body)
                        builder2.setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        builder2.setContentIntent(pending2)
                        builder2.setAutoCancel(true)
                        builder2.addAction(R.drawable.ic_refresh, app.getString(R.string.retry_button_label), retryPending)
                        // Id 2 with the item tag keeps a failure notification beside, not over, a
                        // completion notification for the same item.
                        NotificationManagerCompat.from(app).notify(id, 2, builder2.build())
                    }
                }
                // ─────────────────────────────────────────────────────────────
            }
        }
    }

    /**
     * Delivers the item on the main thread through DownloadItemRunnable mode 0; while no
     * progressListener is set, nothing is posted.
     */
    fun notifyListener(item: DownloadItem) {
        if (progressListener != null) {
            mainThread.handler.post(DownloadItemRunnable(this, item, 0))
        }
    }

    /**
     * Saves the items in one DAO update on the transaction executor, then runs
     * UpdateFinishedCallback on callbackExecutor with the list and the callback, which may be
     * null.
     */
    fun updateDownloads(list: List<DownloadItem>, callback: DownloadUpdateListener?) {
        val dao = database.getDownloadDao()
        val updateTask = DaoWriteCallable(dao, list, 2)
        val updateFuture = ListenableFutureImpl<Any?>()
        dao.db.transactionExecutor.execute(RoomQueryRunner(10, updateTask, updateFuture))
        updateFuture.addListener(
                UpdateFinishedCallback(updateFuture, list, this, callback, 3), callbackExecutor)
    }

    override fun onActivityCreated(activity: android.app.Activity, savedInstanceState: android.os.Bundle?) {}

    override fun onActivityStarted(activity: android.app.Activity) {}

    /**
     * Only MainActivity is tracked; resuming other activities leaves foregroundActivity unchanged.
     */
    override fun onActivityResumed(activity: android.app.Activity) {
        if (activity is MainActivity) {
            foregroundActivity = activity
        }
    }

    override fun onActivityPaused(activity: android.app.Activity) {}

    /**
     * Cleared on stop rather than pause, so a paused but still visible MainActivity counts as in
     * front.
     */
    override fun onActivityStopped(activity: android.app.Activity) {
        if (activity is MainActivity) {
            foregroundActivity = null
        }
    }

    override fun onActivitySaveInstanceState(activity: android.app.Activity, outState: android.os.Bundle) {}

    override fun onActivityDestroyed(activity: android.app.Activity) {}

    /** Whether the item's task is queued, running or merging; a paused or failed task is not active. */
    fun isActive(item: DownloadItem): Boolean = when (activeTasks[item.id]?.status) {
        DownloadStatus.QUEUED, DownloadStatus.RUNNING, DownloadStatus.MERGING -> true
        else -> false
    }
}
