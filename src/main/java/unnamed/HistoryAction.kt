package unnamed

import androidx.appcompat.app.AlertDialog
import com.all.social.video.downloader.R

/**
 * Kind 0 (the options popup's "delete several"): lists the downloads to tick (each tick sets the
 * item's checked flag), then DialogClickHandler(2) deletes the checked ones.
 */
class HistoryAction(val fragment: DownloadHistoryFragment, val kind: Int) : ConsentResultCallback {
    override fun invoke(p1: Any?): Any? {
        // Other kinds and detached fragments do nothing, since requireContext throws once
        // detached.
        if (kind != 0 || !fragment.isAdded) return Unit
        // Copied, so the dialog's indexes stay fixed if allItems changes while it is open.
        val items = fragment.adapter.allItems.toList()
        // Cleared first so ticks left from an earlier dialog are not deleted.
        items.forEach { it.checked = false }
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(R.string.history_delete_several)
            .setMultiChoiceItems(items.map { it.title }.toTypedArray(), null) { _, which, isChecked ->
                items[which].checked = isChecked
            }
            .setPositiveButton(android.R.string.ok, DialogClickHandler(2))
            .setNegativeButton(android.R.string.cancel, DialogClickHandler(0))
            .show()
        return Unit
    }
}
