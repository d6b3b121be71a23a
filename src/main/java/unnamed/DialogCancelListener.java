/*
 * Turns a dialog cancel event into a CallbackHolder call, passing the dialog and false.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    /**
     * Chooses a branch in onCancel, but every branch, including any value other than 0 or 1, does
     * the same work.
     */
    public final int kind;
    public final CallbackHolder callback;

    public DialogCancelListener(CallbackHolder callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (this.kind) {
            case 0:
                // getClass() throws NullPointerException on a null dialog before the callback
                // runs.
                dialog.getClass();
                ((CallbackHolder) this.callback).invoke(dialog, false);
                break;
            case 1:
                dialog.getClass();
                ((CallbackHolder) this.callback).invoke(dialog, false);
                break;
            default:
                dialog.getClass();
                ((CallbackHolder) this.callback).invoke(dialog, false);
                break;
        }
    }
}
