package unnamed

import android.content.DialogInterface

/** The same buttons in the "login required" dialog. */
typealias LoginRequiredListener = LoginDialogListener

/** The buttons of Home's Facebook login dialogs: kind 0 (Log in) confirms, kind 1 (Cancel) declines. */
class LoginDialogListener(val action: CallbackHolder, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The pressed button (which) is not read. Each listener's kind alone decides, so every
        // button needs its own instance.
        action.invoke(dialog, kind == 0)
    }
}
