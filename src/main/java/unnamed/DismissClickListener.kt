package unnamed

import android.view.View
import androidx.appcompat.app.AlertDialog

/** Closes [dialog] on a tap (kind 0: the debug menu's close row, 1: the rename dialog's cancel). */
class DismissClickListener(private val dialog: AlertDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Both kinds act alike; the kind is never read.
        dialog.dismiss()
    }
}
