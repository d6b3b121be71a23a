package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.video.downloader.activity.MainActivity

/**
 * One ad network behind [AdController] (AppLovin MAX or AdMob): the network part is abstract, and
 * the calls the facade makes are built on it.
 */
abstract class AdManagerBase {
    /** The main activity while it is alive; the facade sets it from the activity callbacks. */
    @JvmField
    var activity: Activity? = null
    /**
     * Both names read and write the same activity field.
     */
    var currentActivity: Activity? by ::activity
    fun getActivity(): Activity? = activity

    abstract fun hasNativeAd(key: String): Boolean
    abstract fun getInterstitialGap(): Long
    abstract fun getDiffAppEnter(): Int
    abstract fun getInterstitialResumeInterval(): Long
    abstract fun getAppOpenInterval(): Long
    abstract fun getRewardedInterval(): Long
    abstract fun getDiffShowTime(): Long
    abstract fun getInterstitialShowInterval(): Long
    abstract fun loadAppOpenAd(ctx: Context)
    abstract fun isAppOpenReady(): Boolean
    abstract fun showAppOpen(activity: Activity, onShow: TimeoutLambda?, onDismiss: TimeoutLambda?)
    abstract fun loadRewarded(activity: Activity)
    abstract fun clearRewardCallback(activity: MainActivity, callback: SwitchTask?)
    abstract fun isRewardedEnabled(): Boolean
    abstract fun isRewardedInterstitialEnabled(): Boolean
    abstract fun isInterstitialEnabled(): Boolean
    abstract fun isNativeEnabled(): Boolean
    abstract fun isRewardedReady(): Boolean
    abstract fun isAppOpenEnabled(): Boolean
    abstract fun showRewarded(activity: MainActivity, callback: SwitchTask?)
    abstract fun onActivityStarted(activity: Activity)
    abstract fun pauseBanner()
    abstract fun resumeBanner()
    abstract fun destroyBanner()
    abstract fun clearNativeAds()
    abstract fun clearInterstitial()
    abstract fun destroyNativeAd(key: String)
    abstract fun clearRewarded()
    abstract fun getAdConfigs(): Map<String, Any?>
    abstract fun applyRemoteConfig(refresh: Boolean)
    abstract fun getMinAppOpen(): Int
    abstract fun getMinAppOpenCount(): Int
    abstract fun getMinCount(name: String): Int
    abstract fun loadBanner(
        ctx: Context, placement: String, group: ViewGroup?, replace: Boolean, option: Boolean?,
        loadCallback: ConsentCallbackInvoker?, resultCallback: ConsentResultCallback?,
    )
    abstract fun init(callback: ConsentCallbackInvoker?)
    abstract fun isBannerEnabled(): Boolean
    abstract fun isInterstitialReady(): Boolean
    abstract fun loadInterstitial(activity: Activity)
    abstract fun showInterstitial(
        activity: Activity, placementName: String, showCb: ConsentCallbackInvoker?,
        onShown: CallbackRunnable?, onFailed: FallbackRunnable?,
    )
    abstract fun loadNative(
        ctx: Context, key: String, viewConfig: Any?,
        loadCallback: ConsentCallbackInvoker?, resultCallback: ConsentResultCallback?,
    )
    abstract fun observeVisibility(lifecycleOwner: LifecycleOwnerRef, cb: AdEventCallback)
    abstract fun observeNativeAds(lifecycleOwner: LifecycleOwnerRef, cb: AdEventCallback)

    // The facade's calls, over the network part above.

    /** A shown ad view of a placement; only a banner has one. */
    interface AdHolder {
        fun getAdView(): View?
    }

    /**
     * Networks without a banner view keep this default, so callers get null for every placement.
     */
    open fun getAdHolder(placement: String): AdHolder? = null

    /**
     * The callback goes to the network's init unchanged.
     */
    fun start(callback: ConsentCallbackInvoker?) = init(callback)
    fun onMainActivityPaused() = pauseBanner()
    fun onMainActivityResumed() = resumeBanner()
    fun stopLoading() = destroyBanner()
    /**
     * The banner is left alone here; destroy removes it as well.
     */
    fun release() {
        clearInterstitial()
        clearRewarded()
        clearNativeAds()
    }
    fun destroy() {
        destroyBanner()
        release()
    }
    /**
     * Does nothing while no activity is set; the load has no view config and no callbacks.
     */
    fun preloadAd(placement: String) {
        activity?.let { loadNative(it, placement, null, null, null) }
    }
    fun isInterstitialAdAvailable(): Boolean = isInterstitialReady()
    fun isFullscreenNativeEnabled(): Boolean = isNativeEnabled()
    fun canShowInter(): Boolean = isInterstitialEnabled()
    /**
     * The total click threshold is the minimum count stored under "total_click".
     */
    fun getMinTotalClickCount(): Int = getMinCount("total_click")
    fun getIntervalShow(): Long = getInterstitialShowInterval()
    fun getIntervalShowWithAppOpen(): Long = getAppOpenInterval()
    fun getIntervalShowWithRewarded(): Long = getRewardedInterval()
    fun getRequiredClickCount(placement: String): Int = getMinCount(placement)
    fun resumeIntervalMillis(): Long = getInterstitialResumeInterval()

    /** Shows a ready app-open ad as the resume show policy allows (DelayedResumeTask), else loads one for the next resume. */
    fun showOpenAd(activity: Activity) {
        // The activity is used only to load; the show itself goes through DelayedResumeTask.
        if (isAppOpenReady()) DelayedResumeTask(0).run() else loadAppOpenAd(activity)
    }
    fun showAppOpenAd(activity: MainActivity) = showOpenAd(activity)
    /**
     * Shows with an empty placement name and no callbacks, so the caller hears nothing back.
     */
    fun showInterstitial(activity: Activity) = showInterstitial(activity, "", null, null, null)
    fun showInterstitialWithCallbacks(
        activity: Activity, placement: String, onShown: (() -> Unit)?,
        onNotShow: () -> Unit, onFailed: () -> Unit,
    ) = showInterstitial(activity, placement, onShown?.let { { it() } }, { onNotShow() }, { onFailed() })

    /** Loads the native ad of [placement] with its view config [extra]; [onShown] once loaded, else [onFailed]. */
    fun showFullscreenNative(
        context: Context, placement: String, extra: Any?,
        onShown: (() -> Unit)?, onFailed: ((Any?) -> Unit)?,
    ) = loadNative(context, placement, extra, onShown?.let { { it() } }, onFailed?.let { { e -> it(e) } })

    /** The rendered view of the loaded native ad of [placement], if the network keeps one. */
    open fun loadedNativeView(placement: String): View? = null

    /**
     * Puts the loaded native ad of [placement] into [container] ([replace] clears it first); with
     * none loaded yet, a load starts with the placement's view ids and [onFailed] hears it.
     */
    fun showNative(
        context: Context, placement: String, container: ViewGroup, replace: Boolean, option: Boolean?,
        onShown: (() -> Unit)?, onFailed: ((Any?) -> Unit)?,
    ) {
        val view = loadedNativeView(placement)
        // A missing view fails this call even though a load starts; the ad appears only on a later
        // call.
        if (view == null) {
            loadNative(context, placement, AdConfig.placementViewIds[placement], null, null)
            onFailed?.invoke("native ad $placement not loaded")
            return
        }
        (view.parent as? ViewGroup)?.removeView(view)
        // Without replace, the ad goes after the container's existing children.
        if (replace) container.removeAllViews()
        container.addView(view)
        onShown?.invoke()
    }

    /**
     * A null callback registers nothing.
     */
    fun bindAdView(owner: LifecycleOwnerRef, cb: AdEventCallback?) {
        cb?.let { observeVisibility(owner, it) }
    }
    /**
     * Hands the callback to observeNativeAds; a null callback registers nothing.
     */
    fun unbindAdView(owner: LifecycleOwnerRef, cb: AdEventCallback?) {
        cb?.let { observeNativeAds(owner, it) }
    }
    /** Loads the full-screen formats that are not loaded yet; each load skips itself when already loaded or loading. */
    fun loadAds(activity: Activity) {
        // Loads run in this order: interstitial, rewarded, then app-open.
        loadInterstitial(activity)
        loadRewarded(activity)
        loadAppOpenAd(activity)
    }
    fun refresh(activity: Activity) = loadAds(activity)

    companion object {
        /** A native load retried on the main thread (UiThreadDispatch kind 10). */
        @JvmStatic
        fun loadAd(manager: AdManagerBase, ctx: Context, key: String, viewConfig: Any?) =
            manager.loadNative(ctx, key, viewConfig, null, null)
    }

    // The app-open show on resume (DelayedResumeTask), under its names.
    fun isEnabled(): Boolean = isAppOpenEnabled()
    fun minSessionCount(): Int = getMinAppOpen()
    fun actionInterval(): Int = getDiffAppEnter()
    fun timeInterval(): Long = getDiffShowTime()
    fun isAllowed(): Boolean = isAppOpenReady()
    /**
     * The resume cooldown is the interstitial gap value, not a separate app-open setting.
     */
    fun cooldown(): Long = getInterstitialGap()
    fun show(activity: Activity, onShow: TimeoutLambda?, onDismiss: TimeoutLambda?) = showAppOpen(activity, onShow, onDismiss)

    /**
     * The bundle carries only ad_id; event is the logged event name.
     */
    fun sendAdEvent(adId: String, event: String) =
        Analytics.logFirebaseEvent(android.os.Bundle().apply { putString("ad_id", adId) }, event)
}
