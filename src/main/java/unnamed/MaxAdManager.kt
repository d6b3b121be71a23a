/*
 * Adapts the AppLovin MAX SDK to AdManagerBase for banner, native, interstitial, app open and
 * rewarded ads. Each format has a mutable config map, seeded from AdConfigSet and refilled from
 * remote config by applyRemoteConfig. Getters read these maps with hard-coded defaults. init
 * resets counters and flags, reads the SDK key from manifest meta-data and starts the SDK. Load
 * calls made before `initialized` is true repost themselves on the main handler one second later.
 * Each format keeps a holder plus AtomicBoolean loading or ready flags, and the listeners receive
 * this manager. Banner visibility and native ad entries are published through ObservableValue
 * instances that callers observe with a lifecycle owner.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.view.WindowManager
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.video.downloader.VideoDownloaderApplication
import com.video.downloader.activity.MainActivity
import java.util.concurrent.atomic.AtomicBoolean

class MaxAdManager(
    val application: VideoDownloaderApplication,
    config: AdConfigSet,
    debugModeDeviceIds: List<String>?
) : AdManagerBase() {
    /**
     * Passed to the SDK as test advertising IDs in init; a null list becomes empty.
     */
    val testDeviceIds = debugModeDeviceIds ?: emptyList<String>()

    // Ad configs
    val bannerConfig = LinkedHashMap<String, Any?>(config.bannerAds)
    /**
     * Like bannerConfig, each map is a copy of the AdConfigSet map, so populateConfig can clear
     * and refill it without touching config.
     */
    val nativeConfig = LinkedHashMap<String, Any?>(config.nativeAds)
    val interstitialConfig = LinkedHashMap<String, Any?>(config.interstitialAds)
    val appOpenConfig = LinkedHashMap<String, Any?>(config.appOpenAds)
    val rewardedConfig = LinkedHashMap<String, Any?>(config.rewardedAds)
    val rewardedInterstitialConfig = LinkedHashMap<String, Any?>(config.rewardedInterstitialAds)

    // SDK state
    @JvmField val initialized = AtomicBoolean(false)
    /**
     * Used to retry loads one second later while the SDK is not yet initialized.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Checked first by loadAppOpenAd, showAppOpen, loadBanner, loadInterstitial, showInterstitial
     * and loadNative.
     */
    @JvmField val adsDisabled = AtomicBoolean(false)

    // Banner
    var currentBanner: BannerAdHolder? = null
    /**
     * Set by loadBanner and cleared only by destroyBanner here; while true, loadBanner returns at
     * once.
     */
    val bannerLoading = AtomicBoolean(false)
    /**
     * Reset to false by init and destroyBanner; callers subscribe through observeVisibility.
     */
    val visibilityState = ObservableValue(false)

    // Interstitial
    /** The ready interstitial; InterstitialAdCallback (mode 1) clears it as currentAd. */
    @JvmField var currentAd: InterstitialAdHolder? = null
    /**
     * Delegates to the currentAd property, so reading or writing either name uses the same field.
     */
    var interstitialAd: InterstitialAdHolder? by ::currentAd
    val interstitialLoading = AtomicBoolean(false)

    // Native
    val nativeAdCache = LinkedHashMap<String, NativeAdSlot>()
    /**
     * Maps a placement key to its NativeAdEntry; hasNativeAd and loadedNativeView read it, and
     * destroyNativeAd removes from it.
     */
    val nativeAdHolders = ObservableValue(HashMap<String, NativeAdEntry>())

    // App Open
    @JvmField var appOpenAd: MaxAppOpenAd? = null
    @JvmField var appOpenShowing = false
    var adRetryCount = 0
    @JvmField var sessionCount = 0
    /**
     * Epoch milliseconds of the last app open load; isAppOpenReady rejects ads older than four
     * hours.
     */
    @JvmField var appOpenLoadedTime = 0L
    /**
     * Stored by showAppOpen just before showAd, together with appOpenDismissCallback.
     */
    @JvmField var appOpenShowCallback: TimeoutLambda? = null
    @JvmField var appOpenDismissCallback: TimeoutLambda? = null

    // Rewarded
    var rewardedAd: RewardedAdHolder? = null
    val rewardedLoading = AtomicBoolean(false)
    /**
     * Together with rewardedLoading, blocks loadRewarded; isRewardedReady also needs rewardedAd to
     * be non-null.
     */
    val rewardedReady = AtomicBoolean(false)
    var rewardedShowCount = 0
    var rewardCallback: SwitchTask? = null
    var rewardedLoadCount = 0

    // Native
    override fun hasNativeAd(key: String): Boolean {
        return nativeAdHolders.current()?.get(key)?.ad != null
    }

    override fun loadedNativeView(placement: String) = nativeAdHolders.current()?.get(placement)?.view

    /**
     * Config values are read loosely: any Number is converted, and anything else gives the
     * default. For example, 45000 yields 45000L, while the string "45000" or a missing key yields
     * 30000L. This value comes from appOpenConfig.
     */
    override fun getInterstitialGap(): Long {
        val v = appOpenConfig["interval_show_with_interstitial"]
        return if (v is Number) v.toLong() else 30000L
    }

    override fun getDiffAppEnter(): Int {
        val v = appOpenConfig["diff_app_enter"]
        return if (v is Number) v.toInt() else 2
    }

    override fun getInterstitialResumeInterval(): Long {
        val v = interstitialConfig["interval_show_resume"]
        return if (v is Number) v.toLong() else 60000L
    }

    /**
     * Read from interstitialConfig, unlike the app open getters above.
     */
    override fun getAppOpenInterval(): Long {
        val v = interstitialConfig["interval_show_with_app_open"]
        return if (v is Number) v.toLong() else 10000L
    }

    override fun getRewardedInterval(): Long {
        val v = interstitialConfig["interval_show_with_rewarded"]
        return if (v is Number) v.toLong() else 10000L
    }

    override fun getDiffShowTime(): Long {
        val v = appOpenConfig["diff_show_time"]
        return if (v is Number) v.toLong() else 30000L
    }

    override fun getInterstitialShowInterval(): Long {
        val v = interstitialConfig["interval_show"]
        return if (v is Number) v.toLong() else 15000L
    }

    /**
     * Returns early when ads are disabled or a usable ad is held. Otherwise it replaces appOpenAd
     * with a new instance and attaches a listener that has a new Ref and this context.
     */
    override fun loadAppOpenAd(ctx: Context) {
        if (adsDisabled.get() || isAppOpenReady()) return
        val ad = MaxAppOpenAd(getAdUnitId(appOpenConfig), ctx)
        appOpenAd = ad
        val ref = Ref()
        ad.setListener(AppOpenListener(this, ref, ctx, 0))
        appOpenAd?.loadAd()
    }

    override fun isAppOpenReady(): Boolean {
        val ads = appOpenAd ?: return false
        // An ad counts as unready until the SDK reports that it is initialized.
        if (!AppLovinSdk.getInstance(application).isInitialized) return false
        if (!ads.isReady()) return false
        // 4 × 3600 × 1000 = 14,400,000 ms. An ad loaded 3 h 59 min ago is ready; one loaded
        // exactly 4 h ago is not.
        return System.currentTimeMillis() - appOpenLoadedTime < 4L * 3600L * 1000L // 4 hours
    }

    override fun showAppOpen(
        activity: Activity,
        onShow: TimeoutLambda?,
        onDismiss: TimeoutLambda?
    ) {
        if (adsDisabled.get()) return
        val ctx = activity.applicationContext
        // Skips while appOpenShowing is true or no ready ad exists, so only one app open ad shows
        // at a time.
        if (appOpenShowing || !isAppOpenReady()) return
        try {
            appOpenShowCallback = onShow
            appOpenDismissCallback = onDismiss
            appOpenAd?.showAd()
        } catch (_: Throwable) {
            appOpenAd = null
            appOpenShowing = false
            loadAppOpenAd(ctx)
        }
    }

    override fun loadRewarded(activity: Activity) {
        if (!initialized.get()) {
            // kind = 1 makes the retry task come back to the rewarded path; loadInterstitial posts
            // kind = 0.
            mainHandler.postDelayed(ActivityLoadTask(this, activity, kind = 1), 1000L)
            return
        }
        if (!rewardedLoading.get() && !rewardedReady.get()) {
            rewardedLoading.set(true)
            val id = getAdUnitId(rewardedConfig)
            // The holder registers itself as both ad listener and revenue listener before loadAd.
            RewardedAdHolder(id).apply {
                loadListener = RewardRevenueListener(this@MaxAdManager, 1)
                maxAd = MaxRewardedAd.getInstance(id, activity).also { ad ->
                    ad?.setListener(this)
                    ad?.setRevenueListener(this)
                }
                maxAd?.loadAd()
            }
        }
    }

    override fun clearRewardCallback(activity: MainActivity, callback: SwitchTask?) {
    }

    override fun isRewardedEnabled(): Boolean {
        val v = rewardedConfig["enable"]
        // Defaults differ by format: rewarded, native and app open are on unless set false, while
        // banner and interstitial are off unless set true.
        return if (v is Boolean) v else true
    }

    /**
     * Ignores rewardedInterstitialConfig and is always false.
     */
    override fun isRewardedInterstitialEnabled(): Boolean = false

    override fun isInterstitialEnabled(): Boolean {
        val v = interstitialConfig["enable"]
        return if (v is Boolean) v else false
    }

    override fun isNativeEnabled(): Boolean {
        val v = nativeConfig["enable"]
        return if (v is Boolean) v else true
    }

    override fun isRewardedReady(): Boolean {
        return rewardedAd != null && rewardedReady.get()
    }

    override fun isAppOpenEnabled(): Boolean {
        val v = appOpenConfig["enable"]
        return if (v is Boolean) v else true
    }

    override fun showRewarded(activity: MainActivity, callback: SwitchTask?) {
        rewardCallback = callback
        // One RewardFlag is shared by the show listener and the stop listener.
        val rewardFinished = RewardFlag()
        // Without a rewardedAd nothing is shown, though the callback has already been stored.
        rewardedAd?.let { ad ->
            val listener = RewardedShowListener(this, rewardFinished)
            val onFinish = DefaultCallback(4)
            val onStop = RewardStopListener(rewardFinished, 1)
            // Every rewarded show uses this fixed placement name.
            ad.placement = "reach_daily_limit"
            ad.maxAd?.let { maxAd ->
                ad.showListener = listener
                ad.onFinish = onFinish
                ad.onStop = onStop
                maxAd.showAd()
            } ?: listener.onShowFailed(ad, "")
        }
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun pauseBanner() {
        currentBanner?.pause()
    }

    override fun resumeBanner() {
        currentBanner?.resume()
    }

    override fun destroyBanner() {
        bannerLoading.set(false)
        // The view is detached from its parent before destroy, so a later banner can be added to a
        // group.
        if (currentBanner?.adView?.parent != null) {
            (currentBanner?.adView?.parent as ViewGroup).removeView(currentBanner?.adView)
        }
        currentBanner?.destroy()
        currentBanner = null
        // Publishes false so visibility observers see that the banner has gone.
        visibilityState.update(false)
    }

    override fun clearNativeAds() {
        // destroyNativeAd changes only the slots and nativeAdHolders, not nativeAdCache's keys, so
        // iterating the keys is not disturbed. The slots stay cached for loadNative to reuse.
        nativeAdCache.keys.forEach { destroyNativeAd(it) }
    }

    override fun clearInterstitial() {
        // loadInterstitial needs both a null ad and a cleared loading flag, so this lets the next
        // load start.
        interstitialAd = null
        interstitialLoading.set(false)
    }

    override fun destroyNativeAd(key: String) {
        // Keys that were never loaded are ignored.
        nativeAdCache[key]?.let { holder ->
            holder.loading.set(false)
            holder.retryAttempt = 0
            // The loaded ad is destroyed through its loader when present; otherwise the loader
            // itself is destroyed.
            holder.loader?.let { loader ->
                holder.nativeAd?.let { ad ->
                    loader.destroy(ad)
                    holder.nativeAd = null
                } ?: loader.destroy()
                holder.loader = null
            }
            val shared = nativeAdHolders
            // Needs nativeAdHolders to hold a map. The same map is changed in place and passed
            // back to update.
            val holders = (shared.current()!!).apply {
                remove(key)
            }
            shared.update(holders)
        }
    }

    override fun clearRewarded() {
        // isRewardedReady becomes false because rewardedAd is null; rewardedReady is not changed
        // here.
        rewardedAd = null
        rewardedLoading.set(false)
    }

    override fun getAdConfigs(): Map<String, Any?> {
        // Serializes five of the config maps; appOpenConfig is not included.
        return mapOf(
            "max_banner_ads" to JsonUtils.serialize(bannerConfig),
            "max_native_ads" to JsonUtils.serialize(nativeConfig),
            "max_interstitial_ads" to JsonUtils.serialize(interstitialConfig),
            "max_rewarded_ads" to JsonUtils.serialize(rewardedConfig),
            "max_rewarded_inters_ads" to JsonUtils.serialize(rewardedInterstitialConfig)
        )
    }

    override fun applyRemoteConfig(refresh: Boolean) {
        // Each call pairs a format's config key with its ids key; see populateConfig.
        populateConfig(bannerConfig, "max_banner_ads", "max_banner_id")
        populateConfig(nativeConfig, "max_native_ads", "max_native_id")
        populateConfig(interstitialConfig, "max_interstitial_ads", "max_interstitial_id")
        populateConfig(appOpenConfig, "max_app_open_ads", "max_open_id")
        populateConfig(rewardedConfig, "max_rewarded_ads", "max_rewarded_id")
        populateConfig(
            rewardedInterstitialConfig,
            "max_rewarded_inters_ads",
            "max_rewarded_inters_id"
        )
    }

    override fun getMinAppOpen(): Int {
        val v = appOpenConfig["min_app_open"]
        return if (v is Number) v.toInt() else 0
    }

    override fun getMinAppOpenCount(): Int = getMinCount("app_open")

    /**
     * For example, name "app_open" reads "min_app_open" from interstitialConfig, while
     * getMinAppOpen reads the same key from appOpenConfig.
     */
    override fun getMinCount(name: String): Int {
        val key = "min_${name}"
        val v = interstitialConfig[key]
        return if (v is Number) v.toInt() else 0
    }

    override fun loadBanner(
        ctx: Context,
        placement: String,
        group: ViewGroup?,
        replace: Boolean,
        option: Boolean?,
        loadCallback: ConsentCallbackInvoker?,
        resultCallback: ConsentResultCallback?
    ) {
        if (adsDisabled.get()) return
        if (!initialized.get()) {
            // The retry carries ctx, placement, group and replace.
            mainHandler.postDelayed(BannerLoadTask(this, ctx, placement, group, replace), 1000L)
            return
        }
        if (bannerLoading.get()) return
        // replace = true tears down the current banner first; otherwise an already loaded banner
        // stops a new load.
        if (replace) destroyBanner() else if (currentBanner?.loaded?.get() == true) return
        bannerLoading.set(true)
        // Must be a String or absent; a missing size becomes "adaptive_banner".
        val size = bannerConfig["size"] as String?
        val id = getAdUnitId(bannerConfig)
        currentBanner = BannerAdHolder(
            ctx,
            id,
            size ?: "adaptive_banner",
            placement
        ).apply {
            listener = BannerListener(this@MaxAdManager, placement)
            loadRequested.set(true)
            loaded.set(false)
            adView?.loadAd()
        }
        // The view is attached only when both it and a group exist; with a null group the caller
        // places it.
        if (currentBanner?.adView != null && group != null) {
            group.addView(currentBanner?.adView)
        }
    }

    override fun init(callback: ConsentCallbackInvoker?) {
        val ctx = application
        // Only retry attempts are reset; cached native slots and their ads are kept.
        nativeAdCache.forEach { (_, v) -> v.retryAttempt = 0 }
        interstitialLoading.set(false)
        sessionCount = 0
        rewardedLoadCount = 0
        rewardedReady.set(false)
        rewardedLoading.set(false)
        rewardedShowCount = 0
        rewardCallback = null
        visibilityState.update(false)
        var sdkKey: String
        try {
            val ai = ctx.packageManager.getApplicationInfo(
                ctx.packageName,
                PackageManager.GET_META_DATA
            )
            val metaData = ai.metaData
            // A missing key gives ""; a null metaData throws NullPointerException, which is caught
            // below and also gives "".
            sdkKey = if (metaData.containsKey("gid.applovin.sdk.key")) metaData.getString("gid.applovin.sdk.key")!! else ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            sdkKey = ""
        } catch (e: NullPointerException) {
            e.printStackTrace()
            sdkKey = ""
        }
        // The SDK is started only with a non-empty key; otherwise only a log line is written.
        if ("" != sdkKey) {
            val builder = AppLovinSdkInitializationConfiguration.builder(sdkKey, ctx)
                .setMediationProvider("max")
                .setTestDeviceAdvertisingIds(testDeviceIds)
            AppLovinSdk.getInstance(ctx).initialize(
                builder.build(),
                TaggedCallback(19, this, callback)
            )
        } else {
            DebugLog.log("Require key: \"gid.applovin.sdk.key\" in AndroidManifest meta-data")
        }
    }

    override fun isBannerEnabled(): Boolean {
        val v = bannerConfig["enable"]
        return if (v is Boolean) v else false
    }

    override fun isInterstitialReady(): Boolean = interstitialAd != null


    override fun loadInterstitial(activity: Activity) {
        if (adsDisabled.get()) return
        if (!initialized.get()) {
            mainHandler.postDelayed(ActivityLoadTask(this, activity, kind = 0), 1000L)
            return
        }
        // A load starts only when none is in progress, none is held and interstitials are enabled.
        if (!interstitialLoading.get() && interstitialAd == null && isInterstitialEnabled()) {
            DebugLog.log("load MaxInterstitialAd")
            interstitialLoading.set(true)
            val id = getAdUnitId(interstitialConfig)
            InterstitialAdHolder(id, activity).apply {
                loadListener = InterstitialRevenueListener(this@MaxAdManager)
                maxAd.setRevenueListener(this)
                maxAd.setListener(this)
                // The holder's own loading flag makes loadAd run at most once per holder.
                if (loading.compareAndSet(false, true)) {
                    maxAd.loadAd()
                }
            }
        }
    }

    override fun showInterstitial(
        activity: Activity,
        placementName: String,
        showCb: ConsentCallbackInvoker?,
        onShown: CallbackRunnable?,
        onFailed: FallbackRunnable?
    ) {
        // When ads are disabled or none is held, onFailed gets "ads is not available", and a load
        // starts if no ad is held.
        if (!adsDisabled.get()) {
            val ad = interstitialAd
            if (ad != null) {
                val listener = InterstitialShowListener(
                    this,
                    placementName,
                    showCb,
                    activity,
                    onShown,
                    onFailed
                )
                val onFinish = DefaultCallback(3)
                ad.placement = placementName
                ad.showListener = listener
                ad.onFinish = onFinish
                // The method returns right after showing, so the failure path below never runs for
                // a shown ad.
                ad.maxAd.showAd()
                return
            }
        }
        onFailed?.invoke("ads is not available")
        if (interstitialAd == null) loadInterstitial(activity)
    }

    override fun loadNative(
        ctx: Context,
        key: String,
        viewConfig: Any?,
        loadCallback: ConsentCallbackInvoker?,
        resultCallback: ConsentResultCallback?
    ) {
        if (adsDisabled.get()) return
        if (!initialized.get()) {
            // The retry carries ctx, key and viewConfig; 10 is passed through to UiThreadDispatch.
            mainHandler.postDelayed(UiThreadDispatch(this, ctx, key, viewConfig, 10), 1000L)
            return
        }
        val ref = ValueHolder<NativeAdSlot>().apply {
            // A slot is created on first use and cached under key, so later calls see its loading
            // flag and ad.
            value = nativeAdCache[key] ?: NativeAdSlot(AtomicBoolean(false)).also {
                nativeAdCache[key] = it
            }
        }
        // Returns when an ad is already loaded or a load is in progress for this key.
        if (ref.value!!.nativeAd != null || ref.value!!.loading.get()) return
        ref.value!!.loading.set(true)
        val id = getAdUnitId(nativeConfig)
        // The loader is stored in the slot so destroyNativeAd can destroy it later.
        ref.value!!.loader = MaxNativeAdLoader(id, ctx).also { loader ->
            loader.setRevenueListener(GenericCompleteListener<Any>(this, key))
            loader.setNativeAdListener(NativeAdLoadListener(key, this, ref, loader, viewConfig))
            // An ad is requested only when viewConfig is AdViewIds, using the big native layout.
            if (viewConfig is AdViewIds) {
                val ids = viewConfig as AdViewIds
                val binder = MaxNativeAdViewBinder.Builder(com.all.social.video.downloader.R.layout.max_native_ad_big_item)
                    .apply {
                        setIconImageViewId(com.all.social.video.downloader.R.id.ad_icon)
                        setTitleTextViewId(com.all.social.video.downloader.R.id.ad_headline)
                        setBodyTextViewId(com.all.social.video.downloader.R.id.ad_body)
                        val id = ids.mediaViewId
                        // An id of 0 means that view is absent, so its binder setter is skipped.
                        if (id != 0) setMediaContentViewGroupId(id)
                        val id2 = ids.optionsViewId
                        if (id2 != 0) setOptionsContentViewGroupId(id2)
                        setCallToActionButtonId(com.all.social.video.downloader.R.id.ad_call_to_action)
                    }.build()
                val nativeAdView = MaxNativeAdView(binder, ctx).apply {
                    // Sets the ad view width to the display width in pixels.
                    mainView.layoutParams.width =
                        Point().also { (ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(it) }.x
                }
                loader.loadAd(nativeAdView)
            }
        }
    }

    override fun observeVisibility(lifecycleOwner: LifecycleOwnerRef, cb: AdEventCallback) {
        visibilityState.observe(lifecycleOwner, cb)
    }

    override fun observeNativeAds(lifecycleOwner: LifecycleOwnerRef, cb: AdEventCallback) {
        nativeAdHolders.observe(lifecycleOwner, cb)
    }

    /** Loads the next interstitial after one was shown or failed to show. */
    fun reload(activity: Activity) = loadInterstitial(activity)

    companion object {
        // Prefers the first entry of "ids", falling back to "id".
        fun getAdUnitId(config: LinkedHashMap<String, Any?>): String {
            // For example, {"ids":[{"value":"a"}],"id":"b"} gives "a". An empty ids list or an
            // empty "a" falls back to "b". Any cast failure, such as a missing "id", returns the
            // value adId held at that point, which is "" if nothing was found.
            var adId = ""
            try {
                if (config.containsKey("ids") && config["ids"] is List<*>) {
                    val idsList = config["ids"] as List<*>?
                    if (idsList!!.isNotEmpty()) {
                        val firstId = idsList[0] as Map<String?, Any?>
                        adId = firstId["value"] as String
                    }
                }
                if (adId.length == 0) {
                    adId = config["id"] as String
                }
            } catch (_: Throwable) {
            }
            return adId
        }

        fun populateConfig(
            map: LinkedHashMap<String, Any?>,
            configKey: String,
            idsKey: String
        ) {
            val remoteJson = RemoteConfig.getConfigJson(configKey)
            // The remote map replaces the current one only when it has a non-null "id". Its keys
            // are copied in the order the parser returns them.
            if (remoteJson != null && remoteJson.length > 0) {
                val parsed = JsonUtils.parseObject(remoteJson)
                if (parsed["id"] != null) {
                    map.clear()
                    for (key in parsed.keys) {
                        val k = key
                        // A JSON null value is stored as null.
                        map[k] = parsed[k]
                    }
                }
            }
            // This step runs even when the config step above was skipped; the "data" list is
            // stored as "ids", which getAdUnitId prefers.
            val idsJson = RemoteConfig.getConfigJson(idsKey)
            if (idsJson != null && idsJson.length != 0) {
                val parsed = JsonUtils.parseObject(idsJson)
                if (parsed.containsKey("data") && parsed["data"] is List<*>) {
                    map["ids"] = parsed["data"]
                }
            }
        }

        @JvmStatic
        fun reportAdRevenue(
            ad: MaxAd,
            format: String,
            source: String,
            d: Double,
            mediation: String,
            extra: String
        ) {
            // Logs the values, then passes the reporter's result to Analytics.track.
            DebugLog.log("MaxMediation reportAdRevenue ${ad.format} , $format, $d, $mediation, $extra")
            Analytics.track(
                AdRevenueReporter.reportAdRevenue(
                    ad,
                    format,
                    source,
                    d,
                    mediation,
                    extra
                )
            )
        }
    }
}
