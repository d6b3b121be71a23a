package unnamed

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.all.social.video.downloader.R

/** Renames a downloaded file: the name is edited without its extension; the setup runs in DialogOnShowListener once shown. */
class RenameDialogFragment(@JvmField val item: DownloadItem) : FileNameDialog() {
    /**
     * No-argument constructor lets the framework recreate the fragment (after a rotation, say); an
     * instance built this way has no item to rename, so it closes at once, as FileOperationDialog's does.
     */
    constructor() : this(DownloadItem())

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (item.id.isEmpty()) dismiss()
        val dialog = AlertDialog.Builder(requireContext()).setView(R.layout.dialog_rename).create()
        dialog.setOnShowListener(DialogOnShowListener(dialog, this))
        return dialog
    }
}
