package unnamed

import androidx.appcompat.app.AlertDialog
import com.all.social.video.downloader.R

/** Kind 0 (the options popup's "delete several"): asks before DialogClickHandler(2) deletes the checked downloads. */
class HistoryAction(val fragment: DownloadHistoryFragment, val kind: Int) : ConsentResultCallback {
    override fun invoke(p1: Any?): Any? {
        if (kind != 0 || !fragment.isAdded) return Unit
        AlertDialog.Builder(fragment.requireContext())
            .setMessage(R.string.history_delete_several)
            .setPositiveButton(android.R.string.ok, DialogClickHandler(2))
            .setNegativeButton(android.R.string.cancel, DialogClickHandler(0))
            .show()
        return Unit
    }
}
