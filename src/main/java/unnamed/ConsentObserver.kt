package unnamed

import com.video.downloader.VideoDownloaderApplication

/** Told when consent allows ads; arms the application's pending ad start and starts the ad SDKs (SwitchTask's consent kind). */
class ConsentObserver(val app: VideoDownloaderApplication) : ConsentResultCallback {
    override fun invoke(p1: Any?): Any? {
        // Compares with true, so null, false or any non-Boolean value does nothing.
        if (p1 == true) {
            app.pendingInit.set(true)
            SwitchTask(app, 17).invoke()
        }
        // Returns Unit, as a Kotlin lambda returning Unit would.
        return Unit
    }
}
