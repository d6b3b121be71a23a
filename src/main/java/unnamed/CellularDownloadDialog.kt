/*
 * Shows a confirmation dialog before a download goes over mobile data. The positive button runs
 * the stored callback, and cancel only closes the dialog.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.all.social.video.downloader.R

/** Asks before downloading [item] over a cellular connection; "download" runs [onConfirm]. */
class CellularDownloadDialog(val item: DownloadItem?, val onConfirm: (() -> Unit)?) : DialogFragment() {
    /**
     * Used when the framework recreates the fragment, which leaves both the item and the callback
     * null.
     */
    constructor() : this(null, null)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A recreated dialog has no callback, so it closes itself. A dialog is still built because
        // onCreateDialog must return one.
        if (onConfirm == null) dismissAllowingStateLoss()
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.download_with_cellular_title)
            .setMessage(R.string.download_with_cellular_message)
            .setPositiveButton(R.string.download_with_cellular_ok) { _, _ -> onConfirm?.invoke() }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
