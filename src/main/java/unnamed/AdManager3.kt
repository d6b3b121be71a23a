/*
 * Implements AdPoolManager over AdMob. Each format's settings live in a LinkedHashMap copied from
 * the AdConfigSet and refilled from remote config by applyRemoteConfig. The getters read timing
 * values and enable flags from these maps, with fixed defaults. init clears destroyed, restores
 * the banner and interstitial counters and starts MobileAds, whose callback marks the manager
 * initialized; interstitial loads retry every second until then. Native ads load through AdLoader
 * and are stored in the eventBus map by placement key, which hasNativeAd, nativeAdOf and
 * loadedNativeView read. While isPurchased is set, no app-open or native ads load.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.all.social.video.downloader.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.appopen.AppOpenAdPresentationCallback
import com.google.android.gms.ads.appopen.AppOpenAdView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.video.downloader.VideoDownloaderApplication
import com.video.downloader.activity.MainActivity
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The AdMob manager (the default mediation): banner and interstitial over play-services-ads,
 * app-open and native ads from AdCache's pools. Settings come from one config map per format,
 * read like MaxAdManager's.
 */
class AdManager3(
    val application: VideoDownloaderApplication,
    config: AdConfigSet,
    val extraIds: List<Any>?,
) : AdPoolManager() {
    /**
     * These are copies, so remote-config updates change them and not the AdConfigSet's maps.
     */
    val bannerConfig = LinkedHashMap<String, Any?>(config.bannerAds)
    val nativeConfig = LinkedHashMap<String, Any?>(config.nativeAds)
    val interstitialConfig = LinkedHashMap<String, Any?>(config.interstitialAds)
    val appOpenConfig = LinkedHashMap<String, Any?>(config.appOpenAds)
    val rewardedConfig = LinkedHashMap<String, Any?>(config.rewardedAds)

    @JvmField val initialized = AtomicBoolean(false)
    @JvmField val destroyed = AtomicBoolean(false)
    val mainHandler = Handler(Looper.getMainLooper())
    /** Loaded native ads by placement key, as AdmobNativeAdListener publishes them. */
    @JvmField val eventBus = ObservableValue<MutableMap<String, Any?>>(HashMap())
    @JvmField var appOpenAd: AppOpenAd? = null
    var appOpenLoadedTime = 0L

    /**
     * Any Number is converted to Long, so an Int 20000 becomes 20000L. A missing or non-numeric
     * value gives the default.
     */
    private fun num(map: Map<String, Any?>, key: String, default: Long) = (map[key] as? Number)?.toLong() ?: default
    /**
     * Only a Boolean under "enable" counts; any other value falls back to the default.
     */
    private fun flag(map: Map<String, Any?>, default: Boolean) = map["enable"] as? Boolean ?: default
    private fun unitId(map: LinkedHashMap<String, Any?>) = MaxAdManager.getAdUnitId(map)
    override fun bannerAdUnitId() = unitId(bannerConfig)
    override fun interstitialAdUnitId() = unitId(interstitialConfig)

    /**
     * True only when the key's entry exists and is not null.
     */
    override fun hasNativeAd(key: String) = eventBus.currentValue()?.get(key) != null
    /**
     * Intervals are read from two maps: the app-open gap and diff values come from appOpenConfig,
     * the others from interstitialConfig. Each key must be set in the map its getter reads.
     */
    override fun getInterstitialGap() = num(appOpenConfig, "interval_show_with_interstitial", 30000L)
    override fun getDiffAppEnter() = num(appOpenConfig, "diff_app_enter", 2L).toInt()
    override fun getInterstitialResumeInterval() = num(interstitialConfig, "interval_show_resume", 60000L)
    override fun getAppOpenInterval() = num(interstitialConfig, "interval_show_with_app_open", 10000L)
    override fun getRewardedInterval() = num(interstitialConfig, "interval_show_with_rewarded", 10000L)
    override fun getDiffShowTime() = num(appOpenConfig, "diff_show_time", 30000L)
    override fun getInterstitialShowInterval() = num(interstitialConfig, "interval_show", 15000L)
    /**
     * Reads min_app_open from appOpenConfig, while getMinCount("app_open") reads the same key from
     * interstitialConfig.
     */
    override fun getMinAppOpen() = num(appOpenConfig, "min_app_open", 0L).toInt()
    override fun getMinAppOpenCount() = getMinCount("app_open")
    /**
     * The key is built from the name; for example, "inter" reads "min_inter" from
     * interstitialConfig, defaulting to 0.
     */
    override fun getMinCount(name: String) = num(interstitialConfig, "min_$name", 0L).toInt()
    override fun isRewardedEnabled() = flag(rewardedConfig, true)
    override fun isRewardedInterstitialEnabled() = false
    override fun isInterstitialEnabled() = flag(interstitialConfig, false)
    override fun isNativeEnabled() = flag(nativeConfig, true)
    override fun isAppOpenEnabled() = flag(appOpenConfig, true)
    override fun isBannerEnabled() = flag(bannerConfig, false)
    override fun isRewardedReady() = false
    /**
     * Ready only when a stored interstitial reports that it is loaded.
     */
    override fun isInterstitialReady() = loadedInterstitial?.isLoaded == true

    /**
     * Each map is serialized under the same remote key that applyRemoteConfig reads back.
     */
    override fun getAdConfigs(): Map<String, Any?> = mapOf(
        "admob_banner_ads" to JsonUtils.serialize(bannerConfig),
        "admob_native_ads" to JsonUtils.serialize(nativeConfig),
        "admob_interstitial_ads" to JsonUtils.serialize(interstitialConfig),
        "admob_app_open_ads" to JsonUtils.serialize(appOpenConfig),
        "admob_rewarded_ads" to JsonUtils.serialize(rewardedConfig),
    )

    /**
     * The refresh flag is not read; every call refills all five maps.
     */
    override fun applyRemoteConfig(refresh: Boolean) {
        MaxAdManager.populateConfig(bannerConfig, "admob_banner_ads", "admob_banner_id")
        MaxAdManager.populateConfig(nativeConfig, "admob_native_ads", "admob_native_id")
        MaxAdManager.populateConfig(interstitialConfig, "admob_interstitial_ads", "admob_interstitial_id")
        MaxAdManager.populateConfig(appOpenConfig, "admob_app_open_ads", "admob_open_id")
        MaxAdManager.populateConfig(rewardedConfig, "admob_rewarded_ads", "admob_rewarded_id")
    }

    /** Starts the SDK; AdInitCallback2 kind 0 marks it initialized and runs [callback]. */
    override fun init(callback: ConsentCallbackInvoker?) {
        destroyed.set(false)
        // If reading a counter throws, runCatching lets init go on with the counts already held.
        runCatching {
            bannerCount = Analytics.readLongPref("banner_count").toInt()
            interCount = Analytics.readLongPref("inter_count").toInt()
        }
        // A null callback becomes a no-op, so AdInitCallback2 always gets one.
        MobileAds.initialize(application, AdInitCallback2(0, this, callback ?: ConsentCallbackInvoker { Unit }))
    }

    /** Takes a pooled app-open ad, else loads one (AppOpenAd); nothing loads once ads are bought off. */
    override fun loadAppOpenAd(ctx: Context) {
        // Returns when an ad is already held, so at most one app-open ad is kept.
        if (appOpenAd != null || isPurchased.get()) return
        // A pooled ad is taken first and stamped with the current time, which starts the 4-hour
        // readiness window without a network load.
        AdCache.firstAppOpenAd()?.let {
            appOpenAd = it
            appOpenLoadedTime = System.currentTimeMillis()
            return
        }
        AppOpenAd.load(ctx, unitId(appOpenConfig), AdRequest.Builder().build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAppOpenAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    appOpenLoadedTime = System.currentTimeMillis()
                }
            })
    }

    /** An app-open ad counts as ready for 4 hours after it was taken. */
    override fun isAppOpenReady() =
        !isPurchased.get() && appOpenAd != null && System.currentTimeMillis() - appOpenLoadedTime < 4L * 3600L * 1000L

    /**
     * Shows the app-open ad full screen; play-services-ads 19.0.1 shows one in an AppOpenAdView
     * and reports no paid event for it.
     */
    override fun showAppOpen(activity: Activity, onShow: TimeoutLambda?, onDismiss: TimeoutLambda?) {
        // With no ad, this only starts a load and shows nothing. The field is cleared before
        // showing, so each ad is shown at most once.
        val ad = appOpenAd ?: return loadAppOpenAd(activity)
        appOpenAd = null
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        // Back closes the ad as its close control does.
        dialog.setOnCancelListener {
            // Both the back-cancel path and the close path call onDismiss and start the next load.
            onDismiss?.invoke()
            loadAppOpenAd(activity)
        }
        dialog.setContentView(AppOpenAdView(dialog.context).apply {
            setAppOpenAd(ad)
            setAppOpenAdPresentationCallback(object : AppOpenAdPresentationCallback() {
                override fun onAppOpenAdClosed() {
                    // A dismiss called in code does not fire the cancel listener, so onDismiss
                    // runs once per close.
                    dialog.dismiss()
                    onDismiss?.invoke()
                    loadAppOpenAd(activity)
                }
            })
        })
        // onShow runs just before the dialog appears.
        onShow?.invoke()
        dialog.show()
    }

    override fun loadInterstitial(activity: Activity) {
        if (!initialized.get()) {
            // Tries again every second until init has finished, with no limit on retries.
            mainHandler.postDelayed({ loadInterstitial(activity) }, 1000L)
            return
        }
        // Interstitials default to disabled (false), so nothing loads unless the config enables
        // them.
        if (isInterstitialEnabled()) loadAd(activity, 0, false)
    }

    override fun showInterstitial(
        activity: Activity, placementName: String, showCb: ConsentCallbackInvoker?,
        onShown: CallbackRunnable?, onFailed: FallbackRunnable?,
    ) {
        val ad = loadedInterstitial
        // An absent, unloaded or already-showing ad reports "ads is not available" and starts a
        // load for the next time.
        if (ad == null || !ad.isLoaded || isShowing.get()) {
            onFailed?.invoke("ads is not available")
            loadInterstitial(activity)
            return
        }
        ad.adListener = object : AdListener() {
            override fun onAdOpened() {
                // When the ad opens, it records the show time, drops the stored ad, counts the
                // show and runs the show callback, then marks it showing.
                AdController.lastInterShowTime = System.currentTimeMillis()
                loadedInterstitial = null
                interCount++
                Analytics.setUserProperty2("inter_count", interCount.toString())
                showCb?.invoke()
                reportCount(this@AdManager3, "inter_count")
                isShowing.set(true)
            }

            // On close, it clears showing, starts the next load and then runs onShown.
            override fun onAdClosed() {
                isShowing.set(false)
                loadInterstitial(activity)
                onShown?.invoke()
            }
        }
        ad.show()
    }

    override fun loadBanner(
        ctx: Context, placement: String, group: ViewGroup?, replace: Boolean, option: Boolean?,
        loadCallback: ConsentCallbackInvoker?, resultCallback: ConsentResultCallback?,
    ) {
        if (!isBannerEnabled()) return
        // With replace, existing banners are destroyed first. Otherwise a banner already shown for
        // this placement, or a load in progress, ends the call.
        if (replace) destroyBanner() else if (shownBanners[placement] != null || isLoading.get()) return
        // The waterfall starts at its first id; the result callback hears the error message.
        loadBannerAt(ctx, placement, group, 0, ConsentResultCallback { error ->
            if (error == null) loadCallback?.invoke() else resultCallback?.invoke(error)
        })
    }

    override fun pauseBanner() { shownBanners.values.forEach { it.pause() } }
    override fun resumeBanner() { shownBanners.values.forEach { it.resume() } }
    override fun destroyBanner() = clearBanners()
    fun destroyBanner(activity: Activity) = destroyBanner()

    /**
     * Null when the entry is missing or is not an AdResult.
     */
    override fun nativeAdOf(key: String): Any? = (eventBus.currentValue()?.get(key) as? AdResult)?.value

    /**
     * Loads the native ad of [key] (AdLoader); AdmobNativeAdListener publishes it on [eventBus] as an
     * AdResult and [loadCallback] runs; a failed load tells [resultCallback] its message.
     */
    override fun loadNative(
        ctx: Context, key: String, viewConfig: Any?,
        loadCallback: ConsentCallbackInvoker?, resultCallback: ConsentResultCallback?,
    ) {
        // For purchased users nothing loads and neither callback runs.
        if (isPurchased.get()) return
        val adUnitId = unitId(nativeConfig)
        val wrapper = NativeWrapper(AdSlotHolder(null, null), object : AdEventListener {
            override fun onAdClicked() {}
            override fun onAdClosed() {}
            override fun onAdFailedToLoad(i: Int, str: String) { resultCallback?.invoke(str) }
            override fun onAdLoaded() {}
            override fun onAdOpened() {}
        })
        wrapper.isLoading.set(true)
        AdLoader.Builder(ctx, adUnitId)
            .forNativeAd(AdmobNativeAdListener(adUnitId, this, key, 0, System.currentTimeMillis(), wrapper) { loadCallback?.invoke() })
            .withAdListener(MultiplexAdListener(wrapper, 2))
            .build().loadAd(AdRequest.Builder().build())
    }

    /** The loaded native ad of [placement], bound into the AdMob native layout. */
    override fun loadedNativeView(placement: String): View? {
        // Null when no NativeAd is stored for the placement or when there is no activity to
        // inflate with.
        val ad = nativeAdOf(placement) as? NativeAd ?: return null
        val view = LayoutInflater.from(activity ?: return null).inflate(R.layout.admob_native_ad_big_item, null, false) as NativeAdView
        // The icon is hidden; only the headline, body and call-to-action are filled and registered
        // before setNativeAd.
        view.findViewById<View>(R.id.ad_icon).visibility = View.GONE
        view.headlineView = view.findViewById<TextView>(R.id.ad_headline).apply { text = ad.headline }
        view.bodyView = view.findViewById<TextView>(R.id.ad_body).apply { text = ad.body }
        view.callToActionView = view.findViewById<TextView>(R.id.ad_call_to_action).apply { text = ad.callToAction }
        view.setNativeAd(ad)
        return view
    }

    /** A native ad that arrives after the manager was destroyed is dropped. */
    fun handleDestroyed(key: String) {
        // Removes the key from the current map in place, without calling publish.
        eventBus.currentValue()?.remove(key)
    }

    override fun destroyNativeAd(key: String) = handleDestroyed(key)
    override fun clearNativeAds() {
        // Publishes a new empty map instead of clearing the old one.
        eventBus.publish(HashMap())
    }
    override fun clearInterstitial() {
        // Clearing both makes isInterstitialReady false until the next load.
        adLoader = null
        loadedInterstitial = null
    }
    /**
     * The rewarded members do nothing here, and isRewardedReady is always false.
     */
    override fun clearRewarded() {}
    override fun loadRewarded(activity: Activity) {}
    override fun showRewarded(activity: MainActivity, callback: SwitchTask?) {}
    override fun clearRewardCallback(activity: MainActivity, callback: SwitchTask?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun observeVisibility(lifecycleOwner: LifecycleOwnerRef, cb: AdEventCallback) {
        // Visibility observers watch bannerVisible; native-ad observers watch eventBus.
        bannerVisible.observe(lifecycleOwner, cb)
    }
    override fun observeNativeAds(lifecycleOwner: LifecycleOwnerRef, cb: AdEventCallback) {
        eventBus.observe(lifecycleOwner, cb)
    }
}
