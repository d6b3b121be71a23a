package unnamed

import androidx.activity.result.ActivityResultCallback

/** Kind 16: once Home's storage permission is granted, the link in the input goes through the download check again. */
class PickResultCallback(val kind: Int, val downloader: MediaDownloadManager, val fragment: HomeFragment) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
        // A denial or a detached fragment stops here, so binding is never read after detach.
        if (!result || !fragment.isAdded) return
        // Setting the LiveData value again notifies observers even for the same link.
        fragment.urlToDownload.value = fragment.binding.urlInput.getText()
    }
}
