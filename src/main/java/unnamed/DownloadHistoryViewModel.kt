package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

/** The history screen's data: every download that the download manager holds. */
class DownloadHistoryViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The manager's own LiveData, not a copy, so its changes reach this screen directly.
     */
    val downloads: LiveData<MutableList<DownloadItem>> =
        AppServiceLocator.getInstance().getDownloadManager().downloadList
}
