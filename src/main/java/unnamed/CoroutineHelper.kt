package unnamed

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import com.video.downloader.ffmpeg.FFmpegFeatureModuleImpl

/** Download helpers: the FFmpeg module and the download log. */
object CoroutineHelper {
    /** The FFmpeg feature module; null where it cannot be loaded. */
    val ffmpegModule: FFmpegFeatureModuleImpl? by lazy { runCatching { FFmpegFeatureModuleImpl() }.getOrNull() }

    @JvmStatic
    fun log(message: String) {
        // Logged at debug level under the MediaDownload tag.
        Log.d("MediaDownload", message)
    }

    /** Starts [block] in [scope] on [context]; [start] is not used, the coroutine starts at once. */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext, block: suspend (CoroutineScope) -> Unit, start: Int): Job =
        scope.launch(context) { block(this) }
}
