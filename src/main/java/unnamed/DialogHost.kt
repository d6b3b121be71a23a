package unnamed

/** The dialog that hosts a DividerViewGroup (a material-dialogs MaterialDialog is an android.app.Dialog). */
typealias DialogHost = android.app.Dialog
