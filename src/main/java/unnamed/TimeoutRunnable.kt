package unnamed

import android.os.Handler
import androidx.fragment.app.Fragment

/**
 * The loading screens' timer: checks every 100 ms and leaves the screen once its ad is
 * ready or [timeoutMs] has passed since it was created; stops when the fragment is gone.
 */
class TimeoutRunnable(val fragment: Fragment, val handler: Handler, val timeoutMs: Long) : Runnable {
    /**
     * Timing starts at construction, so a late first run shortens the wait.
     */
    private val startedAt = System.currentTimeMillis()

    override fun run() {
        if (!fragment.isAdded) return
        val elapsed = System.currentTimeMillis() - startedAt
        // Other fragments wait on the app-wide interstitial instead.
        val adReady = if (fragment is LoadingScreenFragment) fragment.ready.get() else AdController.isInterstitialReady()
        if (elapsed >= timeoutMs || adReady) {
            when (fragment) {
                is LoadingScreenFragment -> fragment.proceed()
                is LoadingFragment -> LoadingFragment.proceedAfterLoading(fragment)
            }
        } else {
            // The task reposts itself only while waiting; once it proceeds, nothing more is
            // scheduled.
            handler.postDelayed(this, 100L)
        }
    }
}
