package unnamed

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.all.social.video.downloader.R

/** Kind 1: when the rating prompt shows, its "rate" button takes the app's button colour. */
class DialogShowListener(private val dialog: AlertDialog, private val kind: Int) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        // The button exists only once the dialog is shown, so it is coloured here rather than at
        // build time; a null button is skipped.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            ?.setTextColor(ContextCompat.getColor(dialog.context, R.color.button_bg))
    }
}
