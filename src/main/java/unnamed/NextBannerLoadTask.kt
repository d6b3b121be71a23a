package unnamed

import android.content.Context
import android.view.ViewGroup
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Loads the banner of the next waterfall [index] for [placement] at once. */
class NextBannerLoadTask(
    val manager: AdPoolManager,
    val context: Context,
    val placement: String,
    val host: ViewGroup?,
    val index: Int,
    val listener: ConsentResultCallback?,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manager.loadBannerAt(context, placement, host, index, listener)
    }
}
