package unnamed

import android.content.Context
import android.view.ViewGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/** After [delayMillis], loads the banner of waterfall [index] for [placement] again, without moving on to the next id. */
class IndexRetryTask(
    val delayMillis: Long,
    val manager: AdPoolManager,
    val context: Context,
    val placement: String,
    val host: ViewGroup?,
    val index: Int,
    val listener: ConsentResultCallback?,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(delayMillis)
        manager.loadBannerAt(context, placement, host, index, listener, false)
    }
}
