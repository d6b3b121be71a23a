package unnamed

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import java.util.concurrent.Executors

/**
 * The rename dialog's OK (kind 0): the typed name plus the file's extension is applied off the
 * main thread (UiThreadDispatch kind 4); an error shows its message in the dialog, success closes it.
 */
class RenameClickListener(
    private val input: EditText?,
    private val fragment: RenameDialogFragment,
    private val dialog: AlertDialog,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val name = input?.text?.toString()?.trim().orEmpty()
        if (name.isEmpty()) {
            SwitchFunction(fragment, 7).invoke("FILE_NAME_INVALID")
            return
        }
        val item = fragment.item
        val extension = item.fileName.substringAfterLast('.', "")
        val newName = if (extension.isEmpty()) name else "$name.$extension"
        val manager = AppServiceLocator.getInstance().getDownloadManager()
        val main = Handler(Looper.getMainLooper())
        val callback = { _: DownloadItem?, error: String? ->
            main.post {
                // SwitchFunction kind 7 shows the code's message for the error, or hides the line.
                SwitchFunction(fragment, 7).invoke(error)
                if (error == null) dialog.dismiss()
            }
            Unit
        }
        Executors.newSingleThreadExecutor().execute(UiThreadDispatch(item, manager, newName, callback, 4))
    }
}
