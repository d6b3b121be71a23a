package unnamed

import com.video.downloader.VideoDownloaderApplication

/** Told when consent allows ads; arms the application's pending ad start for the next MainActivity. */
class ConsentObserver(val app: VideoDownloaderApplication) : ConsentResultCallback {
    override fun invoke(p1: Any?): Any? {
        if (p1 == true) app.pendingInit.set(true)
        return Unit
    }
}
