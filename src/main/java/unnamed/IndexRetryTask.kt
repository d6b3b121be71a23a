package unnamed

import android.content.Context
import android.view.ViewGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * After [delayMillis], loads the banner of waterfall [index] for [placement]: again, without moving on to the
 * next id, or, with [loadNext], as the next id of the waterfall.
 */
class IndexRetryTask(
    val delayMillis: Long,
    val manager: AdPoolManager,
    val context: Context,
    val placement: String,
    val host: ViewGroup?,
    val index: Int,
    val listener: ConsentResultCallback?,
    completion: Continuation<*>?,
    val loadNext: Boolean = false,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // delay suspends, so if the scope is cancelled before it ends, nothing loads.
        // NextBannerLoadTask passes 0, which returns at once.
        delay(delayMillis)
        manager.loadBannerAt(context, placement, host, index, listener, loadNext)
    }
}

/** Loads the banner of the next waterfall [index] for [placement] at once. */
fun NextBannerLoadTask(
    manager: AdPoolManager, context: Context, placement: String, host: ViewGroup?, index: Int,
    listener: ConsentResultCallback?, completion: Continuation<*>?,
) = IndexRetryTask(0, manager, context, placement, host, index, listener, completion, loadNext = true)
