package unnamed

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.video.downloader.VideoDownloaderApplication

/** The one service locator: the running application and its download manager (VideoDownloaderApplication.getRepository). */
class AppServiceLocator private constructor() {
    /**
     * Fetched from the application on every call, not cached here.
     */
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

        /** Analytics event parameters from a map: each value under its key, typed as given. */
        @JvmStatic
        fun toParams(map: Map<*, *>): Bundle = bundleOf(*map.map { (key, value) -> key.toString() to value }.toTypedArray())
    }
}
