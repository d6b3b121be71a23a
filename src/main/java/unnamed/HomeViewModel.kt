package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

/** Home's data: the downloads in progress that Home lists under the link input. */
class HomeViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Taken once when the view model is created; observers follow the download manager's queue.
     */
    val homeData: LiveData<MutableList<DownloadItem>> =
        AppServiceLocator.getInstance().getDownloadManager().queuedDownloads
}
