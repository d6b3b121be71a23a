package unnamed

import android.content.DialogInterface

/** The buttons of Home's Facebook logout dialog: kind 1 (Log out) confirms, kind 0 (Cancel) declines. */
class LogoutDialogListener(val action: CallbackHolder, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The kinds run the other way from the login dialog: here 1 confirms.
        action.invoke(dialog, kind == 1)
    }
}
