package unnamed

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Loads the pool's interstitial at [index] (the next waterfall id) as a coroutine body, without
 * delay. [completion] is R8's unused continuation slot.
 */
fun LoadNextAdCoroutine(
    pool: AdPoolManager, activity: Activity, index: Int, completion: Continuation<*>?,
): suspend CoroutineScope.() -> Unit = {
    DelayedAdContinuation(3, 0L, pool, activity, index).run()
}
