package unnamed;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/** The rename dialog (RenameDialogFragment): its error line shows why a new file name was refused. */
public abstract class FileNameDialog extends DialogFragment {
    /**
     * Null until assigned; subclasses set it from their layout.
     */
    public TextView errorText;
}
