/*
 * Routes AdMob AdListener callbacks by kind. Kind 0 drives a BannerLoaderState (load flags,
 * analytics, retries and a cache of loaded banners), kind 1 forwards to a BannerWrapper's
 * listener, and other kinds forward to a NativeWrapper's listener. onAdClosed and onAdOpened are
 * the exception and forward only for kinds 1 and 2. target is cast to the type matching kind on
 * every call, so the two constructor arguments must agree. For kind 0, load results set the
 * state's flags first, then work through its loadCallback's manager, and failures schedule delayed
 * coroutine jobs that are recorded per placement.
 */
package unnamed

import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import java.util.Locale

class MultiplexAdListener(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : AdListener() {
    /**
     * Kind 0 logs a paid click. It is tagged as a collapsible banner only when an AdView exists
     * and isCollapsible is set, and the ad source comes from the mediation adapter name of the
     * response saved in onAdLoaded.
     */
    override fun onAdClicked() {
        when (kind) {
            0 -> {
                with(target as BannerLoaderState) {
                    Analytics.logPaidAdClick(
                        adUnitId,
                        if (adView != null && isCollapsible) {
                            AdFormat.COLLAPSIBLE_BANNER
                        } else {
                            AdFormat.BANNER
                        },
                        AdRevenueHelper.getAdSourceFrom(responseInfo?.mediationAdapterClassName)
                    )
                }
            }
            1 -> {
                super.onAdClicked()
                (target as BannerWrapper).listener.onAdClicked()
            }
            else -> {
                super.onAdClicked()
                (target as NativeWrapper).listener.onAdClicked()
            }
        }
    }

    /**
     * Here and in onAdOpened, kind 0 and any kind other than 1 or 2 only reach super.
     */
    override fun onAdClosed() {
        when (kind) {
            1 -> {
                super.onAdClosed()
                (target as BannerWrapper).listener.onAdClosed()
            }
            2 -> {
                super.onAdClosed()
                (target as NativeWrapper).listener.onAdClosed()
            }
            else -> {
                super.onAdClosed()
            }
        }
    }

    // play-services-ads 19.0.1 reports a failed load by its code only.
    override fun onAdFailedToLoad(code: Int) = onAdFailedToLoad(LoadAdError(code, "error code $code", "com.google.android.gms.ads", null))

    /**
     * Handles every failed load; the Int overload wraps its code in a LoadAdError with a generated
     * message and calls this.
     */
    fun onAdFailedToLoad(error: LoadAdError) {
        when (kind) {
            0 -> {
                with(target as BannerLoaderState) {
                    // Both flags are cleared, so the state no longer reads as loaded or loading.
                    isLoaded.set(false)
                    isLoading.set(false)
                    Analytics.recordLoadFailure(
                        adUnitId,
                        AdRevenueHelper.getAdSourceFrom(error.responseInfo?.mediationAdapterClassName).name.lowercase(
                            Locale.ROOT),
                        "BANNER".lowercase(Locale.ROOT)
                    )
                    val callback = loadCallback
                    if (callback != null) {
                        val message = error.message
                        val index = callback.index
                        val placement = callback.placement
                        DebugLog.debug("AdmobBanner onAdFailedToLoad $message")
                        val manager = callback.manager
                        val failureCounts = manager.failureCounts
                        val jobs = manager.jobsByPlacement
                        manager.isLoading.set(false)
                        // The failure callback runs before any retry is scheduled.
                        callback.onFailure.invoke(message)
                        System.currentTimeMillis()
                        val bannerIds = AdCache.bannerIds
                        if (bannerIds.isEmpty()) {
                            // no banner ids configured: retry with a growing delay
                            val delay = minOf(++manager.retryCount, 3) * 15000L
                            // retryCount is incremented before use and capped at 3, so delays are
                            // 15000, 30000 and then 45000 for every later failure. The job is kept
                            // under its placement, and the banner is published as hidden.
                            val job = DebugLog.launch(
                                manager.scope,
                                null,
                                RetryLoadTask(delay, manager, callback.context, callback.placement, callback.host,
                                    callback.listener, null),
                                3
                            )
                            // getOrPut creates the placement's job list on first use.
                            jobs.getOrPut(placement) { ArrayList() }.add(job)
                            manager.bannerVisible.publish(false)
                        } else {
                            AdPoolManager.updatePlacement(manager, placement, callback.host, callback.loader)
                            val adId = callback.adId
                            Log.e(
                                Logger.instance.tag,
                                "load banner failed with index: $index with id: $adId in placement: $placement with error: $message"
                            )
                            // Failure counts per banner index live in a map replaced as a whole:
                            // copy, increment, store back. An index with no entry starts from 0.
                            val counts = failureCounts.get()?.toMutableMap() ?: LinkedHashMap()
                            var failures = 0
                            val previous = counts[index]
                            if (previous != null) {
                                failures = previous
                            }
                            // The delay grows with this index's failure count, capped at 3, e.g. a
                            // third or later failure at one index waits 60000.
                            failures++
                            val delay = minOf(failures, 3) * 20000L
                            counts[index] = failures
                            failureCounts.set(counts.toMap())
                            val job = DebugLog.launch(
                                manager.scope,
                                null,
                                IndexRetryTask(delay, manager, callback.context, callback.placement, callback.host,
                                    callback.index, callback.listener, null),
                                3
                            )
                            jobs.getOrPut(placement) { ArrayList() }.add(job)
                            val nextIndex = index + 1
                            // The next id is also loaded right away only when loadNext is set and
                            // bannerIds has an entry there; e.g. failing index 1 of three ids
                            // launches a load of index 2.
                            if (callback.loadNext && bannerIds.getOrNull(nextIndex) != null) {
                                val nextJob = DebugLog.launch(
                                    manager.scope,
                                    null,
                                    NextBannerLoadTask(manager, callback.context, callback.placement, callback.host,
                                        nextIndex, callback.listener, null),
                                    3
                                )
                                jobs.getOrPut(placement) { ArrayList() }.add(nextJob)
                            }
                        }
                    }
                }
            }
            1 -> {
                // super gets only the code. The failed AdView is removed when both it and its
                // container exist, then the listener gets the code and message.
                super.onAdFailedToLoad(error.code)
                with(target as BannerWrapper) {
                    val container = holder.container
                    if (container != null) {
                        val adView = holder.adView
                        if (adView != null) {
                            container.removeView(adView)
                        }
                    }

                    listener.onAdFailedToLoad(error.code, error.message)
                }
            }
            else -> {
                super.onAdFailedToLoad(error.code)
                with(target as NativeWrapper) {
                    val container = holder.container
                    if (container != null) {
                        val adView = holder.adView
                        if (adView != null) {
                            container.removeView(adView)
                        }
                    }

                    listener.onAdFailedToLoad(error.code, error.message)
                }
            }
        }
    }

    override fun onAdImpression() {
        when (kind) {
            0 -> {
                // For kind 0 an impression publishes the banner as visible, increments
                // bannerCount, stores the new count as banner_count and syncs that counter.
                val callback = (target as BannerLoaderState).loadCallback
                if (callback != null) {
                    callback.manager.bannerVisible.publish(true)
                    callback.manager.bannerCount++
                    Analytics.putValue("banner_count", callback.manager.bannerCount.toString())
                    AdPoolManager.syncCounter(callback.manager, "banner_count")
                }
            }
            1 -> {
                super.onAdImpression()
                (target as BannerWrapper).listener.onAdImpression()
            }
            else -> {
                super.onAdImpression()
                (target as NativeWrapper).listener.onAdImpression()
            }
        }
    }

    override fun onAdLoaded() {
        when (kind) {
            0 -> {
                with(target as BannerLoaderState) {
                    isLoaded.set(true)
                    isLoading.set(false)
                    // responseInfo is saved here so that later click and failure reports can read
                    // the mediation adapter.
                    responseInfo = adView?.responseInfo
                    val callback = loadCallback
                    if (callback != null) {
                        val loader = callback.loader
                        val placement = callback.placement
                        DebugLog.debug("AdmobBanner onAdLoaded")
                        val manager = callback.manager
                        // After a purchase, a successful load is reported through onFailure and
                        // the manager's banners are cleared.
                        if (manager.isPurchased.get()) {
                            callback.onFailure.invoke("User has bought iap")
                            manager.clearBanners()
                        } else {
                            manager.isLoading.set(false)
                            if (!AdCache.bannerIds.isEmpty()) {
                                val index = callback.index
                                Analytics.logOnceEvent(
                                    "banner",
                                    index,
                                    Analytics.preferences.getBoolean("has_tracking_first_open_banner", false),
                                    AdCallback(21),
                                    "first_open_banner_load",
                                    "open_banner_load"
                                )
                                System.currentTimeMillis()
                                val loadedIndex = callback.index
                                // replace any entry for this index with the loaded banner
                                runCatching {
                                    val loadedBanners = AdCache.loadedBanners
                                    // The placement's list is copied into a set, entries matched
                                    // for this index are removed and the new LoadedBanner added
                                    // before the list is stored back. runCatching drops any
                                    // exception here, so the steps below still run.
                                    val set = loadedBanners[placement]?.toMutableSet() ?: LinkedHashSet()
                                    val matcher = IndexMatcher(loadedIndex, 1)
                                    set.removeIf(PredicateAdapter(1, matcher))
                                    set.add(LoadedBanner(loader, loadedIndex))
                                    loadedBanners[placement] = set.toList()
                                }
                            }
                            // updatePlacement and onLoaded run even when bannerIds is empty.
                            AdPoolManager.updatePlacement(manager, placement, callback.host, loader)
                            callback.onLoaded.invoke()
                        }
                    }
                }
            }
            1 -> {
                super.onAdLoaded()
                (target as BannerWrapper).listener.onAdLoaded()
            }
            else -> {
                super.onAdLoaded()
                (target as NativeWrapper).listener.onAdLoaded()
            }
        }
    }

    override fun onAdOpened() {
        when (kind) {
            1 -> {
                super.onAdOpened()
                (target as BannerWrapper).listener.onAdOpened()
            }
            2 -> {
                super.onAdOpened()
                (target as NativeWrapper).listener.onAdOpened()
            }
            else -> {
                super.onAdOpened()
            }
        }
    }
}
