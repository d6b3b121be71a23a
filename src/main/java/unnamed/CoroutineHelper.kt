package unnamed

import android.util.Log
import com.video.downloader.ffmpeg.FFmpegFeatureModuleImpl

/** Download helpers: the FFmpeg module and the download log. */
object CoroutineHelper {
    /** The FFmpeg feature module; null where it cannot be loaded. */
    val ffmpegModule: FFmpegFeatureModuleImpl? by lazy { runCatching { FFmpegFeatureModuleImpl() }.getOrNull() }

    @JvmStatic
    fun log(message: String) {
        Log.d("MediaDownload", message)
    }
}
