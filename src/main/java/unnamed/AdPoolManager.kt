package unnamed

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * The AdMob manager's pooled loads (also named BannerManager where banners are handled): banners
 * by waterfall index with their retries (MultiplexAdListener kind 0), the interstitial with its
 * delayed retries (DelayedAdContinuation), and the native refresh.
 */
abstract class AdPoolManager : AdManagerBase() {
    abstract fun bannerAdUnitId(): String
    abstract fun interstitialAdUnitId(): String

    val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    @JvmField val isPurchased = AtomicBoolean(false)
    @JvmField val isLoading = AtomicBoolean(false)
    @JvmField val refreshing = AtomicBoolean(false)
    /** Load failures per banner waterfall index, replaced as a whole on each failure. */
    val failureCounts = AtomicReference<Map<Int, Int>?>(null)
    val jobsByPlacement = LinkedHashMap<String, MutableList<Job>>()
    var retryCount = 0
    @JvmField var bannerCount = 0
    val bannerVisible = ObservableValue(false)
    /** The banner shown in each placement's host. */
    val shownBanners = LinkedHashMap<String, AdView>()

    @JvmField val isShowing = AtomicBoolean(false)
    /** The interstitial being loaded; null once the manager drops it, which stops pending retries. */
    @JvmField var adLoader: InterstitialAd? = null
    /** The loaded interstitial, until it shows. */
    @JvmField var loadedInterstitial: InterstitialAd? = null
    @JvmField var interCount = 0
    private var interFailures = 0

    val context: Context? get() = activity

    /**
     * Loads the banner of waterfall [index] (the configured id when there is no waterfall) for
     * [placement] into [host]; [listener] hears null once it loads, else the error message.
     */
    fun loadBannerAt(context: Context, placement: String, host: ViewGroup?, index: Int, listener: ConsentResultCallback?, loadNext: Boolean = true) {
        if (isPurchased.get()) return
        val adId = AdCache.bannerIds.getOrNull(index) ?: bannerAdUnitId()
        val adView = AdView(context)
        adView.adSize = AdSize.BANNER
        adView.adUnitId = adId
        val state = BannerLoaderState(adId, adView)
        state.loadCallback = BannerLoadCallback(
            index, placement, this, context, host, adId, loadNext, adView, listener,
            { listener?.invoke(null) }, { message -> listener?.invoke(message) }
        )
        adView.adListener = MultiplexAdListener(state, 0)
        isLoading.set(true)
        state.isLoading.set(true)
        adView.loadAd(AdRequest.Builder().build())
    }

    /** Destroys every banner, shown or pooled, and hides the banner slot. */
    fun clearBanners() {
        jobsByPlacement.values.forEach { jobs -> jobs.forEach { it.cancel() } }
        jobsByPlacement.clear()
        (shownBanners.values + AdCache.loadedBanners.values.flatten().map { it.loader }).toSet().forEach {
            (it.parent as? ViewGroup)?.removeView(it)
            it.destroy()
        }
        shownBanners.clear()
        AdCache.loadedBanners.clear()
        bannerVisible.publish(false)
    }

    /**
     * Loads the interstitial of waterfall [index] (the configured id when there is no waterfall)
     * unless one is loaded, loading or showing; a failure retries after 20, 40, then 60 s with the
     * next id, [retry] marking a repeated load.
     */
    open fun loadAd(activity: Activity, index: Int, retry: Boolean) {
        if (isShowing.get() || loadedInterstitial?.isLoaded == true || adLoader?.isLoading == true) return
        val ad = InterstitialAd(activity)
        ad.adUnitId = AdCache.interstitialIds.getOrNull(index) ?: interstitialAdUnitId()
        ad.adListener = object : AdListener() {
            override fun onAdLoaded() {
                interFailures = 0
                if (adLoader === ad) loadedInterstitial = ad
            }

            override fun onAdFailedToLoad(code: Int) {
                DebugLog.debug("AdmobMediation interstitial failed to load with error $code")
                if (adLoader !== ad) return
                val delay = minOf(++interFailures, 3) * 20000L
                val next = AdCache.nextInterstitialIndex(index + 1)
                val task = DelayedAdContinuation(if (retry) 2 else 0, delay, this@AdPoolManager, activity, next)
                scope.launch { task.run() }
            }
        }
        adLoader = ad
        ad.loadAd(AdRequest.Builder().build())
    }

    /**
     * Refreshes the native ad of [key]: the shown one is dropped and a new one loads; [onResult]
     * gets the published ad and [onLoaded] runs after it, or [onFailed] hears the error.
     */
    fun refresh(
        context: Context, key: String, viewConfig: Any?, onFailed: FallbackRunnable,
        onResult: ConsentResultCallback, onLoaded: ConsentCallbackInvoker,
    ) {
        if (!refreshing.compareAndSet(false, true)) return
        destroyNativeAd(key)
        loadNative(context, key, viewConfig, {
            refreshing.set(false)
            onResult.invoke(nativeAdOf(key))
            onLoaded.invoke()
        }, { error ->
            refreshing.set(false)
            onFailed.invoke(error)
        })
    }

    open fun nativeAdOf(key: String): Any? = null

    companion object {
        /** Requests the interstitial of [index] again (DelayedAdContinuation variants 0 and 1). */
        @JvmStatic
        fun requestAd(manager: AdPoolManager, activity: Activity, index: Int, mask: Int) =
            manager.loadAd(activity, index, false)

        /** Retries the interstitial of [index] (DelayedAdContinuation variant 2). */
        @JvmStatic
        fun retryRequest(manager: AdPoolManager, activity: Activity, index: Int, mask: Int) =
            manager.loadAd(activity, index, true)

        /** Stores the manager's count named [key] ("inter_count" or "banner_count") in the app preferences. */
        @JvmStatic
        fun reportCount(manager: AdPoolManager, key: String) {
            val count = if (key == "inter_count") manager.interCount else manager.bannerCount
            runCatching { Analytics.putLongPref(key, count.toLong()) }
        }

        @JvmStatic
        fun syncCounter(manager: AdPoolManager, key: String) = reportCount(manager, key)

        /**
         * Shows in [host] the best pooled banner of [placement] (lowest waterfall index), else
         * [loader]; the slot counts as visible while a banner is shown.
         */
        @JvmStatic
        fun updatePlacement(manager: AdPoolManager, placement: String, host: ViewGroup?, loader: AdView?) {
            val view = AdCache.loadedBanners[placement]?.minByOrNull { it.index }?.loader ?: loader ?: return
            if (host == null || view.parent === host) return
            (view.parent as? ViewGroup)?.removeView(view)
            host.removeAllViews()
            host.addView(view)
            manager.shownBanners[placement] = view
        }
    }
}
