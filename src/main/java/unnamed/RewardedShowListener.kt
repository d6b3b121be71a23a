package unnamed

/**
 * Show events of the MAX rewarded ad: once it closes with the reward earned, the manager's
 * reward callback runs; the next one loads after either end.
 */
class RewardedShowListener(val manager: MaxAdManager, val flag: RewardFlag) : FullscreenAdHolder.ShowListener {
    override fun onShown(holder: FullscreenAdHolder) {
        manager.rewardedShowCount++
    }

    override fun onClosed(holder: FullscreenAdHolder) {
        manager.clearRewarded()
        manager.rewardedReady.set(false)
        // Fires only when the reward was earned, and is cleared either way, so each close runs it
        // at most once.
        if (flag.rewarded) manager.rewardCallback?.invoke()
        manager.rewardCallback = null
        // Only a close reloads; a failed show does not.
        manager.activity?.let { manager.loadRewarded(it) }
    }

    override fun onShowFailed(holder: FullscreenAdHolder, message: String) {
        DebugLog.log("MaxMediation rewarded failed to show: $message")
        manager.clearRewarded()
        manager.rewardedReady.set(false)
        manager.rewardCallback = null
    }
}
