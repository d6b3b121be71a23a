package unnamed

import com.video.downloader.activity.MainActivity

/** The quality sheet's row tap: downloads the chosen stream through MainActivity (which closes the sheet). */
class QualityClickListener(val sheet: QualityPickerSheet, val downloader: MediaDownloadManager) : ConsentResultCallback {
    override fun invoke(p1: Any?): Any? {
        val item = p1 as? DownloadItem ?: return Unit
        val activity = sheet.activity
        if (activity is MainActivity) {
            activity.startDownload(item, true)
        } else {
            downloader.startDownload(item, false)
            sheet.dismissAllowingStateLoss()
        }
        return Unit
    }
}
