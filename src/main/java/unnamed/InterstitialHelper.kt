package unnamed

import android.app.Activity
import com.video.downloader.activity.MainActivity
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Interstitial show policy.
 *
 * Behavior:
 * - Counts scene switches against the configured amount.
 * - Resume interstitials are only shown once the configured resume interval has elapsed
 *   since the last show.
 */
object InterstitialHelper {

    // ── Scene counter ──
    var sceneSwitchCount = 0

    // ── Anti-spam trackers ──
    var lastShowTime = 0L                    // System.currentTimeMillis() of last interstitial show
    val resumeInterstitialShown = AtomicBoolean(false)
    /** A resume interstitial queued for the next MainActivity resume; taken (and cleared) there. */
    val pendingResumeShow = AtomicBoolean(false)

    /**
     * Only reads lastShowTime and never writes it.
     */
    fun canShowResumeInterstitial(): Boolean {
        // Allow the first show; afterwards only once the interval has elapsed.
        val now = System.currentTimeMillis()
        // A negative configured interval is clamped to 0, so any elapsed time passes.
        var interval = AdController.manager.resumeIntervalMillis()
        val minInterval = 0L // ensure non-negative
        if (interval < minInterval) interval = minInterval

        val last = lastShowTime
        // lastShowTime 0 means never shown, so the first show is allowed. With interval 30000 and
        // last 100000, now 125000 gives false and now 130000 gives true.
        val shouldShow = if (last == 0L) {
            true
        } else {
            val elapsed = now - last
            elapsed >= interval
        }

        Logger.d { "canShowResumeInterstitial=$shouldShow elapsed=${last?.let { now - it } ?: 0L} interval=$interval lastShow=$last" }
        return shouldShow
    }

    /**
     * Call this when a scene switch is detected.
     * @return true if enough switches have accumulated to show an interstitial.
     */
    fun onCountedSceneSwitch(): Boolean {
        // The count is only incremented here, so once it reaches amount every later call returns
        // true.
        sceneSwitchCount++
        var amount = RemoteConfig.getLong("inters_scene_switch_amount")
        // Zero, negative or missing config is treated as 1, so every switch qualifies.
        if (amount <= 0L) amount = 1L
        Logger.d { "onCountedSceneSwitch count=$sceneSwitchCount amount=$amount" }
        val needAds = sceneSwitchCount >= amount
        return needAds
    }

    /**
     * Shows an interstitial regardless of policy.
     */

    fun showInterstitial(
        activity: Activity,
        tag: String,
        onAdLoadingStarted: () -> Unit = {},
        onAdShowed: (() -> Unit)? = null,
        onAdDismissed: (() -> Unit)? = {}
    ) {
        // Bypasses the resume and scene checks and changes no counters.
        AdController.showInterstitialWithFallback(
            activity = activity,
            placement = tag,
            onShown = { onAdLoadingStarted(); onAdShowed?.invoke() },
            onNotShow = onAdDismissed,
            onFailed = onAdDismissed
        )
    }

    /**
     * Shows a resume interstitial. While the resume interval has not elapsed yet,
     * nothing is shown and [onLaunchTaskCompleted] is called right away.
     */
    fun showResumeInterstitial(
        activity: MainActivity,
        tag: String,
        onLaunchTaskCompleted: (() -> Unit)? = null,
        onAdDismissed: (() -> Unit)?  = {}
    ){
		// Skip while the resume interval has not elapsed yet
		if (!canShowResumeInterstitial()) {
            // The launch callback still runs when skipping, so the launch flow is not blocked.
            Logger.d { "showResumeInterstitial skipped: within resume interval" }
            onLaunchTaskCompleted?.invoke()
            return
        }

		showInterstitial(
			activity = activity,
			tag = tag,
			onAdShowed = onLaunchTaskCompleted,
			onAdDismissed = onAdDismissed
		)
	}
}
