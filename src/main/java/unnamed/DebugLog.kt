package unnamed

import android.content.Context
import android.content.Intent
import com.video.downloader.service.DownloadForegroundService

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Logging through [Logger], under the name the ad and billing code use; also its coroutine launch helper. */
object DebugLog {
    /**
     * All three names log the same way through Logger; none adds a level or tag.
     */
    @JvmStatic
    fun log(message: Any?) = Logger.log(message)

    @JvmStatic
    fun debug(message: Any?) = Logger.log(message)

    @JvmStatic
    fun d(message: Any?) = Logger.log(message)

    /** Coroutine launch in R8's default-argument form: a null context means none; [mask] only marked the defaults. */
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, block = block)

    /** Checks that [radix] is a valid number base (2..36) and returns it. */
    @JvmStatic
    fun checkRadix(radix: Int): Int {
        // The bounds are 2 and 36 inclusive; for example, radix 1 or 37 throws.
        if (radix !in Character.MIN_RADIX..Character.MAX_RADIX) {
            throw IllegalArgumentException("radix $radix was not in valid range ${Character.MIN_RADIX..Character.MAX_RADIX}")
        }
        return radix
    }

    /** Whether the FFmpeg feature module, which HLS downloads need, could be loaded. */
    @JvmStatic
    fun isFfmpegInstalled(context: Context): Boolean = CoroutineHelper.ffmpegModule != null

    /** Ends one download's hold on DownloadForegroundService; the last one stops the service. */
    @JvmStatic
    fun stopForegroundService(context: Context) {
        // A stop without a matching start would take the count below zero. Resetting it to 0 keeps
        // it from staying negative, and the service is still stopped.
        if (DownloadForegroundService.activeCount.decrementAndGet() <= 0) {
            DownloadForegroundService.activeCount.set(0)
            context.stopService(Intent(context, DownloadForegroundService::class.java))
        }
    }
}
