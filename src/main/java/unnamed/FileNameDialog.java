package unnamed;

import android.widget.TextView;

/** The rename dialog: its error line shows why a new file name was refused. */
public final class FileNameDialog {
    public TextView errorText;
}
