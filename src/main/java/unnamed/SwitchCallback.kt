/*
 * Bundles several unrelated one-argument callbacks into one class. caseIndex picks the branch, and
 * each branch casts the untyped first and second slots to the types it needs, so the constructor
 * arguments must match the chosen case or a ClassCastException follows. Case 0 fills a media info
 * dialog from a download. When the duration is unknown, case 0 gives the manager a case 1 instance
 * that writes the duration back and refreshes the view. Other cases report download results,
 * restart or schedule downloads, add map-entry descriptor elements, resume a waiting continuation,
 * retry downloads and show a search action view.
 */
package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import com.all.social.video.downloader.R
import com.google.android.gms.tasks.Task
import java.io.File
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

class SwitchCallback(
    private val caseIndex: Int,
    private val first: Any?,
    private val second: Any?,
) : ConsentResultCallback {
    /**
     * Stores the arguments swapped: the first argument becomes the second field and the second
     * argument becomes the first field. For example, SwitchCallback(download, false, fragment, 1)
     * yields first = fragment and second = download, which is exactly what case 1 casts.
     */
    constructor(
        first: Any?,
        marker: Boolean,
        second: Any?,
        caseIndex: Int,
    ) : this(caseIndex, second, first)

    /**
     * The incoming value is cast differently per case, so its type depends on which caller feeds
     * this instance.
     */
    override fun invoke(value: Any?): Any? = when (caseIndex) {
        0 -> {
            val fragment = first as MediaInfoDialogFragment
            val manager = second as MediaDownloadManager
            // A null download leaves the dialog unchanged.
            val download = value as DownloadItem?
            if (download != null) {
                val contentType = download.mimeType
                val url = download.sourceUrl
                fragment.binding.textTitle.text = download.title
                fragment.binding.textPath.text = MediaDownloadManager.getFilePath(download)
                // Size shown in MB, else in KB, else in bytes
                val size = download.totalSize
                val megabytes = size / 1E6F
                val sizeText = if (megabytes >= 1.0F) {
                    String.format(fragment.requireContext().getString(R.string.file_size_mb), megabytes)
                } else {
                    // Integer division truncates. 2,500 bytes is 0.0025 MB, so this path shows 2
                    // KB. 800 bytes gives 0 KB and falls through to the byte format. 2,500,000
                    // bytes is 2.5 MB and never reaches this path.
                    val kilobytes = (size / 1000L).toInt()
                    if (kilobytes >= 1) {
                        String.format(fragment.requireContext().getString(R.string.file_size_kb), kilobytes)
                    } else {
                        String.format(fragment.requireContext().getString(R.string.file_size_b), download.totalSize.toInt())
                    }
                }
                fragment.binding.textSize.text = sizeText
                if (download.duration <= 0L) {
                    // A duration of zero or less is treated as not yet known. The lookup runs on
                    // the manager's callback executor, and the case 1 callback built here receives
                    // the value, so the duration text is left as it was until then.
                    manager.callbackExecutor.execute(DelayedCallTask(manager, download, SwitchCallback(download, false, fragment, 1), 23))
                } else {
                    fragment.binding.textDuration.text = TimeUtils.formatDuration(download.duration)
                }
                // Empty URL or type strings are shown as N/A.
                fragment.binding.textUrl.text = url.ifEmpty { "N/A" }
                fragment.binding.textType.text = contentType.ifEmpty { "N/A" }
            }
            Unit
        }
        1 -> {
            val download = second as DownloadItem
            val fragment = first as MediaInfoDialogFragment
            // Stores the looked-up duration on the item first, then posts the refresh through the
            // view so it runs on the main thread rather than on the thread that delivered the
            // value.
            download.duration = value as Long
            val durationView = fragment.binding.textDuration
            durationView.post(DelayedCallTask(22, durationView, download))
            Unit
        }
        2 -> {
            @Suppress("UNCHECKED_CAST")
            val callback = first as DownloadResultCallback
            val download = second as DownloadItem
            // A count above zero is success and passes the item with no error. Zero or a negative
            // count reports no item with UNKNOWN_ERROR.
            if (value as Int > 0) {
                callback.invoke(download, null)
            } else {
                callback.invoke(null, "UNKNOWN_ERROR")
            }
            Unit
        }
        3 -> {
            val manager = second as MediaDownloadManager
            val fragment: Fragment = first as DownloadHistoryFragment
            val download = value as DownloadItem
            // requireContext throws if the fragment is no longer attached when this runs.
            manager.postNotificationUpdate(fragment.requireContext(), download)
            Unit
        }
        4 -> {
            val manager = second as MediaDownloadManager
            val download = first as DownloadItem
            val shouldForceStart = value as Boolean
            // true restarts the download at once with the flag set; false hands the download to
            // the manager's scheduled work instead.
            if (shouldForceStart) {
                manager.restartDownload(download, true)
            } else {
                manager.scheduleDownloadWork(download)
            }
            Unit
        }
        5 -> {
            val channel = first as HandlerDispatcher
            val message = second as Runnable
            val throwable = value as Throwable?
            // kotlinx's HandlerContext keeps its handler private, so this removal cannot be run from here.
            throw UnsupportedOperationException("HandlerContext.handler is private in kotlinx-coroutines-android")
            Unit
        }
        6 -> {
            val keySerializer = first as TypeSerializer
            val valueSerializer = second as TypeSerializer
            value as ClassSerialDescriptorBuilder
            // Elements are indexed in the order they are added, so key is element 0 and value is
            // element 1.
            value.element("key", keySerializer.descriptor)
            value.element("value", valueSerializer.descriptor)
            Unit
        }
        7 -> {
            val targetFile = first as File
            val continuation = second as AwaitContinuation
            val completedPath = value as String?
            if (completedPath == targetFile.name) {
                ContinuationUtils.resumeOnce(continuation, Unit)
            }
            Unit
        }
        8 -> {
            val manager = second as MediaDownloadManager
            val downloadId = first as String
            val task = value as Task<*>
            // result is read only after isSuccessful is true, and must be a Boolean.
            if (task.isSuccessful && (task.result as Boolean)) {
                // An unknown id does nothing. A known item reuses its running task through retry;
                // otherwise a new download starts with the flag false.
                manager.findDownloadById(downloadId)?.let { download ->
                    val activeTask = manager.activeTasks[download.id]
                    if (activeTask != null) {
                        activeTask.retry()
                    } else {
                        manager.startDownload(download, false)
                    }
                }
            }
            Unit
        }
        else -> {
            // Any case index other than 0 to 8 lands here. The action view is only made visible
            // when the stored text is non-empty, and this branch never hides it.
            val store = first as SearchState
            val isExpandable = second as SearchScreen
            value as String
            if (store.text.isNotEmpty()) {
                isExpandable.binding.actionView.visibility = View.VISIBLE
            }
            Unit
        }
    }
}
