package unnamed

import com.video.downloader.VideoDownloaderApplication

/** Kind 17: the application's consent-update result; a consent that allows ads starts them. */
class AppCallback(val app: VideoDownloaderApplication, val kind: Int) : ConsentResultCallback {
    override fun invoke(p1: Any?): Any? {
        DebugLog.log("UMP consent update ($kind): canRequestAds=$p1")
        // Only an exact Boolean true sets pendingInit. false, null or any other value leaves it
        // unchanged.
        if (p1 == true) app.pendingInit.set(true)
        return Unit
    }
}
