package unnamed

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The pool's delayed retry of interstitial [index] as a coroutine body: [DelayedAdContinuation]
 * of the same [variant]. [completion] is R8's unused continuation slot.
 */
fun DelayedLoadCoroutine(
    delayMillis: Long, pool: AdPoolManager, activity: Activity, index: Int,
    completion: Continuation<*>?, variant: Int,
): suspend CoroutineScope.() -> Unit = {
    DelayedAdContinuation(variant, delayMillis, pool, activity, index).run()
}
