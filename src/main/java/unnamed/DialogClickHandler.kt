/*
 * Handles a dialog button press: every variant dismisses the dialog, and variant 2 also removes
 * the checked download items. It pauses their tasks, drops them from activeTasks and the queued
 * list, then hands them to a DAO write on Room's transaction executor and runs a follow-up task
 * once that write's future finishes.
 */
package unnamed

import android.content.DialogInterface
import androidx.room.RoomDatabase
import com.video.downloader.VideoDownloaderApplication

class DialogClickHandler(private val variant: Int) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        when (variant) {
            0, 1, 3, 4, 5, 6, 7 -> {
                di.dismiss()
            }
            2 -> {
                di.dismiss()
                val app = VideoDownloaderApplication.instance
                val downloadManager = AppServiceLocator.getInstance().getDownloadManager()
                // A null download list or no checked items leaves only the dismissal.
                val pendingDeletes = downloadManager.downloadList.value?.filter { it.isChecked() }

                if (pendingDeletes != null && pendingDeletes.isNotEmpty()) {
                    pendingDeletes.forEach { stateFlow ->
                        downloadManager.getTask(stateFlow)?.pause()
                    }

                    val sharedFlow = downloadManager.queuedDownloads

                    // Queue removal only happens when queuedDownloads currently holds an
                    // ArrayList; indexOf gives -1 for items that are not queued, which the check
                    // below skips.
                    for (ns in pendingDeletes) {
                        downloadManager.activeTasks.remove(ns.id)
                        var indexToRemove: Int? = null
                        if (sharedFlow != null) {
                            val queuedList = sharedFlow.value as? ArrayList<DownloadItem>
                            indexToRemove = queuedList?.indexOf(ns)
                        }
                        if (indexToRemove != null && indexToRemove >= 0) {
                            (sharedFlow?.value as? ArrayList<DownloadItem>)?.removeAt(indexToRemove)
                        }
                    }

                    val dao = downloadManager.database.getDownloadDao()
                    val deleteCommand = dao.db as RoomDatabase
                    val deleteCall = DaoWriteCallable(dao, pendingDeletes, 1)
                    val executor = deleteCommand.transactionExecutor
                    val future = ListenableFutureImpl<Any?>()
                    val r = RoomQueryRunner(10, deleteCall, future)
                    // RoomQueryRunner runs the write on the transaction executor and settles
                    // future; the listener then runs DelayedCallTask on callbackExecutor, so the
                    // follow-up never starts before the write completes.
                    executor.execute(r)
                    future.addListener(DelayedCallTask(24, pendingDeletes, downloadManager), downloadManager.callbackExecutor)
                }
            }
            else -> {
                di.dismiss()
            }
        }
    }
}
