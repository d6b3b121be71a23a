/*
 * Builds a dialog from a layout resource with a DialogBuilder and attaches a show listener that
 * receives both the dialog and this fragment.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.all.social.video.downloader.R

class PasswordDialogFragment : DialogFragment() {

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		// Keeps the user from cancelling the dialog, for example with the back button.
		this.isCancelable = false

		val builder = DialogBuilder(requireContext(), theme)
		val params = builder.params
		params.customView = null
		params.layoutResId = R.layout.dialog_debug_menu

		return builder.create().also { dialog ->
			// Disables closing dialog with touch outside
			dialog.setCanceledOnTouchOutside(false)
			dialog.setOnShowListener(DialogOnShowListener(dialog, this))
		}
	}
}
