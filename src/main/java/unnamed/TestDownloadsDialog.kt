package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.all.social.video.downloader.R
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Debug dialog test tai video cho tung nguon trong TestSources.
 * Moi item co URL (luu vao debug prefs), tap vao item de resolve URL -> tai ban tot nhat.
 */
class TestDownloadsDialog : DialogFragment() {

    var adapter: DownloadPlatformAdapter? = null
    /** Danh sach TestItem lay tu TestSources.list moi lan mo dialog */
    val items = ArrayList<DownloadPlatformItem>()
    /** Tap hop id item dang test (resolve/download chua xong) - tranh chay trung */
    val activeUrls: MutableSet<String> = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())
    /**
     * Taken from the service locator in onCreateDialog. Status sync in onStart is skipped while
     * this is null.
     */
    var repository: MediaDownloadManager? = null
    /**
     * Keeps the observers from being registered again on every onStart, since they are tied to
     * this fragment's lifecycle and not removed in onStop.
     */
    var dataLoaded: Boolean = false
    /**
     * Holds only the most recent launch. Starting a second test overwrites the reference, so
     * dismiss cancels only that last job.
     */
    var testJob: Job? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx = requireContext()
        repository = AppServiceLocator.getInstance().getDownloadManager()

        // Load URL tu TestSources + override tu debug prefs
        items.clear()
        // A URL saved under the item id replaces the default. The elvis also covers a stored null.
        VideoSampleLinks.links.forEach { src ->
            val savedUrl = PreferenceStore.of(ctx)
                .getString("pref_debug_test_url_${src.id}", src.url)
                ?: src.url
            items.add(DownloadPlatformItem(src.id, src.label, savedUrl))
        }

        val builder = AlertDialogBuilder(ctx, theme)
        // Clearing view makes the builder inflate viewLayoutResId instead.
        builder.params.view = null

        builder.params.viewLayoutResId = R.layout.dialog_test_downloads

        val dialog: Dialog = builder.create()
        dialog.setCanceledOnTouchOutside(false)

        // Views are looked up only after show, because the content is not inflated before then.
        dialog.setOnShowListener {
            val contentView = dialog.requireViewById<View>(
                R.id.dialog_content
            )
            val rv = contentView.requireViewById<RecyclerView>(R.id.rv_test_downloads)
            // Full width and full screen height; the window must exist once the dialog is shown.
            checkNotNull(dialog.window)
                .also {
                    it.setTitle(null)
                }
                .setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ctx.resources.displayMetrics.heightPixels
                )

            val listener = PlatformListener(
                onItemClick = { position ->
                    testJob = lifecycleScope.launch { runTest(this@TestDownloadsDialog, position) }
                },
                onReverify = { position ->
                    testJob = lifecycleScope.launch { runTest(this@TestDownloadsDialog, position) }
                }
            )
            adapter = DownloadPlatformAdapter(listener)
            rv.adapter = adapter!!
            rv.itemAnimator = androidx.recyclerview.widget.DefaultItemAnimator()
            // A copy is submitted, so later edits to items do not change the adapter's list
            // identity.
            adapter!!.submitList(items.toList())
        }

        return dialog
    }

    /**
     * Clearing activeUrls lets every item be tested again the next time the dialog opens.
     */
    override fun onDismiss(dialog: DialogInterface) {
        // Cleanup job de tranh callback sau dismiss
        testJob?.cancel()
        testJob = null
        activeUrls.clear()
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        // Clearing these flags lets the URL fields take focus and show the keyboard, and the
        // adjust-resize mode keeps the list visible above it.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        if (!dataLoaded) {
            repository?.let { repo ->
                dataLoaded = true
                // The queuedDownloads observer passes null, which refreshStatuses ignores, so only
                // downloadList changes move any status.
                repo.downloadList.observe(this, { list -> refreshStatuses(list) })
                repo.queuedDownloads.observe(this, { _ -> refreshStatuses(null) })
            }
        }
    }

    /**
     * Resolve URL cua item -> chon ban tot nhat (co video/audio, diem chat luong cao nhat) -> bat dau tai.
     * Id item nam trong activeUrls cho den khi status khong con TESTING/DOWNLOADING.
     */
    suspend fun runTest(dialog: TestDownloadsDialog, position: Int) {
        // Guard: index range + dedupe
        if (position !in 0 until dialog.items.size) return
        val item = dialog.items[position]
        // add returns false when the id is already present, so a second tap on a running item does
        // nothing.
        if (!dialog.activeUrls.add(item.id)) return

        try {
            val inputUrl = item.text.trim()
            if (inputUrl.isEmpty()) {
                // Khong co URL -> coi nhu FAILED immediate
                dialog.setItemStatus(position, TestStatus.FAILED)
                return
            }

            // The trimmed URL is saved before resolving, so it persists even when the test fails.
            PreferenceStore.of(dialog.requireContext()).edit()
                .putString("pref_debug_test_url_${item.id}", inputUrl.trim()).apply()

            item.error = null
            dialog.setItemStatus(position, TestStatus.TESTING)
            val result = withContext(Dispatchers.IO) { SourceResolver.getCachedResult(inputUrl) }
            // If the dialog went away during the IO call, the item status is left as TESTING. The
            // finally block then keeps the id in activeUrls until onDismiss clears it.
            if (!dialog.isAdded) return

            // Only entries with video or audio are considered; the highest QualityUtils score
            // wins, and on a tie the first entry is kept.
            val best = result?.streams
                ?.filter { it.hasVideo() || it.hasAudio() }
                ?.maxByOrNull { QualityUtils.score(it) }
            if (best != null) {
                // The error field is reused to hold the download id that refreshStatuses later
                // matches against.
                item.error = best.id
                dialog.setItemStatus(position, TestStatus.DOWNLOADING)
                withContext(Dispatchers.Main) { dialog.repository?.startDownload(best, false) }
            } else {
                dialog.setItemStatus(position, TestStatus.FAILED)
            }
        } finally {
            // Neu khong con TESTING/DOWNLOADING - bo id de item nay test lai duoc
            val cur = dialog.items.getOrNull(position)?.status
            // A running download keeps the id blocked after this coroutine ends. setItemStatus
            // releases it once the item reaches a final state.
            val stillActive = cur == TestStatus.DOWNLOADING
                || cur == TestStatus.TESTING
            if (!stillActive) {
                dialog.activeUrls.remove(item.id)
            }
        }
    }

    /**
     * Cap nhat status cua 1 item va thong bao adapter.
     * Status ket thuc (SUCCESS/FAILED/PENDING) -> bo id khoi activeUrls.
     */
    fun setItemStatus(index: Int, status: TestStatus) {
        if (index !in items.indices) return
        items[index].apply {
            this.status = status
        }
        adapter?.let { ad ->
            if (index in ad.items.indices) ad.notifyItemChanged(index, "status")
        }
        if (status == TestStatus.SUCCESS || status == TestStatus.FAILED ||
            status == TestStatus.PENDING) {
            activeUrls.remove(items[index].id)
        }
    }

    /**
     * Dong bo status cac item DOWNLOADING voi danh sach download:
     * - SUCCESS khi isCompleted() true hoac download status = 3
     * - FAILED khi download status = 4
     */
    fun refreshStatuses(list: List<DownloadItem>?) {
        val currentList = list ?: return
        val repo = repository ?: return

        for (i in items.indices) {
            val item = items[i]
            // Items that have no download id, or are not DOWNLOADING, are never touched here.
            val taskId = item.error ?: continue
            if (item.status != TestStatus.DOWNLOADING) continue
            val found = currentList.firstOrNull { it.id == taskId } ?: continue
            // isCompleted takes priority. Otherwise status 3 maps to SUCCESS, status 4 to FAILED,
            // and any other status leaves the item unchanged.
            if (!repo.isCompleted(found)) {
                when (found.status) {
                    3 -> setItemStatus(i, TestStatus.SUCCESS)
                    4 -> setItemStatus(i, TestStatus.FAILED)
                    else -> {} // waiting/downloading - giu state hien tai
                }
            } else {
                setItemStatus(i, TestStatus.SUCCESS)
            }
        }
    }

}
