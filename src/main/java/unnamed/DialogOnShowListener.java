/*
 * Wires up a custom AlertDialog once it is shown, when its window and views exist. Kind 0, set by
 * the first constructor, configures the password dialog; kind 1 configures the rename dialog.
 * Every view is found by id through the dialog's window, and a missing window or view simply
 * leaves that piece unwired. The password branch makes the input focusable for the keyboard and
 * attaches close, debug and test-download handlers. The rename branch derives the extension and
 * the hint from the item's file name, hands the error view to the fragment, and connects the name
 * field and OK button.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.all.social.video.downloader.R;

public final class DialogOnShowListener implements DialogInterface.OnShowListener {

    public final int kind;
    public final AlertDialog dialog;
    public final DialogFragment fragment;

    public DialogOnShowListener(AlertDialog alertDialog, PasswordDialogFragment passwordDialogFragment) {
        this.kind = 0;
        this.dialog = alertDialog;
        this.fragment = passwordDialogFragment;
    }

    public DialogOnShowListener(AlertDialog alertDialog, RenameDialogFragment renameDialogFragment) {
        this.kind = 1;
        this.fragment = renameDialogFragment;
        this.dialog = alertDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        EditText editText;
        TextView textView;
        TextView extensionView;
        View closeView;
        View debugSdkView;
        View cancelView;
        // actionView starts as null because each branch assigns it only when the window exists,
        // yet reads it afterwards in every case. The other views get an explicit null in their
        // else branches.
        View actionView = null;
        int i = this.kind;
        AlertDialog alertDialog = this.dialog;
        DialogFragment dialogFragment = this.fragment;
        switch (i) {
            case 0:
                PasswordDialogFragment passwordDialogFragment = (PasswordDialogFragment) dialogFragment;
                Window window = alertDialog.getWindow();
                if (window != null) {
                    // Clearing both flags lets the EditText raise the soft keyboard.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                }
                Window window2 = alertDialog.getWindow();
                if (window2 != null) {
                    // The dialog resizes instead of being covered by the keyboard.
                    window2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
                // Each lookup calls getWindow() again and checks it for null. Without a window the
                // view stays null and every later step that needs it is skipped.
                Window window3 = alertDialog.getWindow();
                if (window3 != null) {
                    editText = (EditText) window3.findViewById(R.id.editPassword);
                } else {
                    editText = null;
                }
                Window window4 = alertDialog.getWindow();
                if (window4 != null) {
                    textView = (TextView) window4.findViewById(R.id.tvError);
                } else {
                    textView = null;
                }
                Window window5 = alertDialog.getWindow();
                if (window5 != null) {
                    closeView = window5.findViewById(R.id.tvClose);
                } else {
                    closeView = null;
                }
                Window window6 = alertDialog.getWindow();
                if (window6 != null) {
                    debugSdkView = window6.findViewById(R.id.tvDebugSdk);
                } else {
                    debugSdkView = null;
                }
                Window window7 = alertDialog.getWindow();
                if (window7 != null) {
                    actionView = window7.findViewById(R.id.tvTestDownload);
                }
                if (closeView != null) {
                    closeView.setOnClickListener(new DismissClickListener(alertDialog, 0));
                }
                if (editText != null) {
                    // Focus is requested first. The posted runnable then runs later on the view's
                    // thread, after this onShow callback has returned.
                    editText.requestFocus();
                }
                if (editText != null) {
                    editText.post(new ViewPostRunnable(editText, 19));
                }
                if (debugSdkView != null) {
                    debugSdkView.setOnClickListener(new DebugSdkClickListener(0, passwordDialogFragment, alertDialog));
                }
                if (actionView != null) {
                    // The handler gets editText and textView even when they are null, so it must
                    // cope with missing views.
                    actionView.setOnClickListener(new TestDownloadClickListener(editText, textView, passwordDialogFragment, alertDialog));
                    return;
                }
                return;
            default:
                RenameDialogFragment renameDialogFragment = (RenameDialogFragment) dialogFragment;
                DownloadItem item = renameDialogFragment.item;
                Window window8 = alertDialog.getWindow();
                if (window8 != null) {
                    textView = (TextView) window8.findViewById(R.id.tvError);
                } else {
                    textView = null;
                }
                // The fragment's errorText is overwritten with this lookup result, which is null
                // when the window or tvError is missing.
                renameDialogFragment.errorText = textView;
                Window window9 = alertDialog.getWindow();
                if (window9 != null) {
                    editText = (EditText) window9.findViewById(R.id.editName);
                } else {
                    editText = null;
                }
                Window window10 = alertDialog.getWindow();
                if (window10 != null) {
                    actionView = window10.findViewById(R.id.tvOK);
                }
                Window window11 = alertDialog.getWindow();
                if (window11 != null && (extensionView = (EditText) window11.findViewById(R.id.editExtension)) != null) {
                    String str = item.getFileName();
                    // Takes the text after the last dot and prefixes it with ".", so "clip.mp4"
                    // gives ".mp4". A name with no dot has lastIndexOf -1, so substring(0) keeps
                    // the whole name and "clip" gives ".clip".
                    extensionView.setText(".".concat(str.substring(str.lastIndexOf(".") + 1)));
                }
                Window window12 = alertDialog.getWindow();
                if (window12 != null && (cancelView = window12.findViewById(R.id.tvCancel)) != null) {
                    cancelView.setOnClickListener(new DismissClickListener(alertDialog, 1));
                }
                if (editText != null) {
                    String str = item.getFileName();
                    // Hint is the name before the last dot, e.g. "clip.mp4" gives "clip"; a name
                    // without a dot is used whole.
                    int dot = str.lastIndexOf(".");
                    editText.setHint(dot >= 0 ? str.substring(0, dot) : str);
                }
                if (editText != null) {
                    // The watcher receives the OK view, which is null when the window or tvOK was
                    // not found.
                    editText.addTextChangedListener(new ViewTextWatcher(0, actionView));
                }
                if (actionView != null) {
                    // The click handler gets the same name field, fragment and dialog resolved
                    // above; the name field may be null.
                    actionView.setOnClickListener(new RenameClickListener(editText, renameDialogFragment, alertDialog, 0));
                    return;
                }
                return;
        }
    }
}
