package unnamed

import android.content.DialogInterface

/**
 * OK of Home's delete confirmation (kind 1): stops the item's download task, drops the item from
 * the download manager's lists and database, and deletes its file.
 */
class DeleteConfirmListener(val item: DownloadItem, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        val manager = AppServiceLocator.getInstance().getDownloadManager()
        // An item with no active task skips the pause; removal and file deletion still run.
        manager.activeTasks[item.id]?.pause()
        manager.removeDownload(item)
        MediaDownloadManager.deleteFile(item)
    }
}
