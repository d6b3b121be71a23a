package unnamed

import android.content.Context
import com.video.downloader.VideoDownloaderApplication

/** The one service locator: the running application and its download manager (VideoDownloaderApplication.getRepository). */
class AppServiceLocator private constructor() {
    fun getDownloadManager(): MediaDownloadManager = application().getRepository()

    companion object {
        private val INSTANCE = AppServiceLocator()

        @JvmStatic
        fun getInstance(): AppServiceLocator = INSTANCE

        @JvmStatic
        fun application(): VideoDownloaderApplication =
            VideoDownloaderApplication.instance ?: error("VideoDownloaderApplication is not created yet")

        @JvmStatic
        fun appContext(): Context = application().applicationContext
    }
}
