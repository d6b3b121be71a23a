package unnamed

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * The debug menu's "Test download" row: the typed password must equal the remote
 * "debug_password" value (an unset value admits nobody); then the test downloads dialog opens,
 * otherwise [errorView] shows.
 */
class TestDownloadClickListener(
    private val input: EditText?,
    private val errorView: TextView?,
    private val fragment: DialogFragment,
    private val dialog: AlertDialog,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val typed = input?.text?.toString().orEmpty()
        // A failed lookup counts as unset, so it admits nobody instead of crashing.
        val expected = runCatching { RemoteConfig.getString("debug_password") }.getOrDefault("")
        // An empty password never matches, even when the input is empty too.
        if (expected.isEmpty() || typed != expected) {
            errorView?.visibility = View.VISIBLE
            return
        }
        errorView?.visibility = View.GONE
        // The manager is read while the fragment is still attached; parentFragmentManager throws
        // once it is not.
        val manager = fragment.parentFragmentManager
        dialog.dismiss()
        TestDownloadsDialog().show(manager, "TestDownloadsDialog")
    }
}
