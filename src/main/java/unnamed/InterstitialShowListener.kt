package unnamed

import android.app.Activity

/**
 * Show events of a MAX interstitial at [placement]: [showCb] when it shows, [onDismiss] when it
 * closes, [onFailed] when it cannot show; the next one loads after either end.
 */
class InterstitialShowListener(
    val manager: MaxAdManager,
    val placement: String,
    val showCb: ConsentCallbackInvoker?,
    val activity: Activity,
    val onDismiss: CallbackRunnable?,
    val onFailed: FallbackRunnable?,
) : FullscreenAdHolder.ShowListener {
    override fun onShown(holder: FullscreenAdHolder) {
        // Stamped when the ad shows, before showCb runs.
        AdController.lastInterShowTime = System.currentTimeMillis()
        showCb?.invoke()
    }

    override fun onClosed(holder: FullscreenAdHolder) {
        // Both end paths work in the same order: drop the used ad, start the next load, then run
        // the caller's callback.
        manager.clearInterstitial()
        manager.loadInterstitial(activity)
        onDismiss?.invoke()
    }

    override fun onShowFailed(holder: FullscreenAdHolder, message: String) {
        manager.clearInterstitial()
        manager.loadInterstitial(activity)
        onFailed?.invoke(message)
    }
}
