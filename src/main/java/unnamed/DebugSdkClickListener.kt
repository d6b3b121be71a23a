/*
 * Handles a tap on a debug menu row. It closes the menu, runs the SDK checks in the activity's
 * lifecycle scope, and then shows each check's outcome in a new dialog.
 */
package unnamed

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.all.social.video.downloader.R
import kotlinx.coroutines.launch

/** The debug menu's "Debug SDK" row (kind 0): closes the menu and lists the SDK integration checks with their results. */
class DebugSdkClickListener(private val kind: Int, private val fragment: DialogFragment, private val dialog: AlertDialog) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // A fragment with no activity ignores the tap, and the menu stays open.
        val activity = fragment.activity ?: return
        dialog.dismiss()
        // The lifecycle scope cancels the checks if the activity is destroyed first, and then no
        // result dialog appears.
        activity.lifecycleScope.launch {
            val results = MultiRoleHelper(activity).collectFirebaseInfo()
            // Each check becomes one line: a passing check named X reads "[OK] X", a failing one
            // "[FAIL] X".
            val lines = results.joinToString("\n") { (if (it.passed) "[OK] " else "[FAIL] ") + it.name }
            AlertDialog.Builder(activity)
                .setTitle(R.string.debug_sdk)
                .setMessage(lines)
                .setPositiveButton(R.string.close, null)
                .show()
        }
    }
}
