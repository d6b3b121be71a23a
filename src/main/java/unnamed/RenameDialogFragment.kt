package unnamed

import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.all.social.video.downloader.R

/** Renames a downloaded file: the name is edited without its extension; the setup runs in DialogOnShowListener once shown. */
class RenameDialogFragment(@JvmField val item: DownloadItem) : DialogFragment() {
    /** Where a failed rename shows its error; null until the dialog is shown. */
    @JvmField var errorView: TextView? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireContext()).setView(R.layout.dialog_rename).create()
        dialog.setOnShowListener(DialogOnShowListener(dialog, this))
        return dialog
    }
}
