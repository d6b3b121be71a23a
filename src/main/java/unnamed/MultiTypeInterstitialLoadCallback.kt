/*
 * Routes the outcome of an interstitial load to one of three targets, chosen by the integer type:
 * 0 treats the target as an AdmobInterstitialAd in a mediated pool, 1 as a
 * PlacementInterstitialLoader, and any other value as a FallbackInterstitialLoader. For type 0 it
 * updates the ad's loaded and loading flags. It then uses the config's adLoadPool and the shared
 * AdCache either to store the loaded ad or, on failure, to queue delayed reloads and a possible
 * next-index load. For the other types it forwards the result to the loader's callback and, on
 * success, hands the ad to the loader's holder. If type does not match the target's class, the
 * cast throws ClassCastException.
 */
package unnamed

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/** Interstitial load callback shared by three loader kinds; [type] selects how [target] is handled. */
class MultiTypeInterstitialLoadCallback(
    val target: Any,
    val type: Int
) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(e: LoadAdError) {
        when (type) {
            0 -> {
                val ad = target as AdmobInterstitialAd
                // The flags and interstitial are reset before config is checked, so the ad reads
                // as not loaded even when config is null.
                ad.loaded.set(false)
                ad.loading.set(false)
                ad.interstitial = null
                ad.config?.let { config ->
                    val error = e.message
                    val loadNextInter = config.loadNextIndex
                    val index = config.index
                    DebugLog.log("AdmobMediation interstitial failed to load with error $error")
                    DebugLog.log("AdmobMediation interstitial onAdFailedToLoad with adUnitId: ${config.adUnitId}")
                    val adLoadPool = config.adLoadPool
                    // The pool's loading flag is cleared before any retry is queued.
                    adLoadPool.isLoading.set(false)
                    System.currentTimeMillis()
                    // Retry delay grows by 20 s per failure, capped after three failures.
                    adLoadPool.failureCount = (adLoadPool.failureCount + 1)
                    // For example, the first failure gives 20000 ms, the second 40000 ms, and the
                    // third and later ones 60000 ms.
                    val delayMs = minOf(adLoadPool.failureCount, 3) * 20000L
                    // With no interstitial IDs or with mediation off, the pool drops its current
                    // ad and queues one delayed reload with mode 0. It then returns before the
                    // fallback and next-index steps.
                    if (AdCache.interstitialIds.isEmpty() || !config.mediationEnabled) {
                        adLoadPool.currentAd = null
                        adLoadPool.jobs.add(
                            DebugLog.launch(
                                adLoadPool.scope,
                                null,
                                DelayedLoadCoroutine(delayMs, adLoadPool, config.context, config.index, null, 0),
                                3
                            )
                        )
                        return
                    }
                    val safeAd = AdCache.firstInterstitialAd()
                    // The pool's current ad becomes the first cached interstitial, or null when
                    // that ad is not an AdmobInterstitialAd.
                    adLoadPool.currentAd = safeAd as? AdmobInterstitialAd
                    // A delayed reload with mode 1 is queued only when no cached ad is stored
                    // under nextInterstitialIndex(index).
                    if (!AdCache.interstitialAdsByWeight.containsKey(AdCache.nextInterstitialIndex(index))) {
                        adLoadPool.jobs.add(
                            DebugLog.launch(
                                adLoadPool.scope,
                                null,
                                DelayedLoadCoroutine(delayMs, adLoadPool, config.context, config.index, null, 1),
                                3
                            )
                        )
                    }
                    // A next-index load needs loadNextIndex, no cached ad under
                    // nextInterstitialIndex(index + 1), and an ID at position index + 1. For
                    // example, with index 2 and three IDs, getOrNull(3) is null, so no load is
                    // started.
                    val canLoadNextInter =
                        loadNextInter &&
                            !AdCache.interstitialAdsByWeight.containsKey(AdCache.nextInterstitialIndex(index + 1)) &&
                                AdCache.interstitialIds.getOrNull(index + 1) != null
                    DebugLog.log("canLoadNextIndex Inter: $canLoadNextInter\nloadNextIndex: $loadNextInter\nhasInterAdsOnPool: ${AdCache.interstitialAdsByWeight.containsKey(AdCache.nextInterstitialIndex(index + 1))}\nhasInterId: ${AdCache.interstitialIds.getOrNull(index + 1) != null}")
                    if (canLoadNextInter) {
                        // Unlike the retries, this load at index + 1 is launched without a delay
                        // argument.
                        adLoadPool.jobs.add(
                            DebugLog.launch(
                                adLoadPool.scope,
                                null,
                                LoadNextAdCoroutine(adLoadPool, config.context, index + 1, null),
                                3
                            )
                        )
                    }
                    return
                }
                return
            }
            1 -> {
                // The base callback runs first; the loader's callback then gets the numeric error
                // code and the error's string form.
                super.onAdFailedToLoad(e)
                (target as PlacementInterstitialLoader).callback.onAdFailedToLoad(e.code, e.toString())
                return
            }
            else -> {
                // This mirrors the placement branch, but for the fallback loader.
                super.onAdFailedToLoad(e)
                (target as FallbackInterstitialLoader).callback.onAdFailedToLoad(e.code, e.toString())
                return
            }
        }
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        when (type) {
            0 -> {
                val loadedAd = target as AdmobInterstitialAd
                loadedAd.loaded.set(true)
                loadedAd.loading.set(false)
                loadedAd.interstitial = ad
                loadedAd.config?.let { config ->
                    val currentAd: MediatedAd = loadedAd
                    DebugLog.log("AdmobMediation interstitial loaded with adUnitId: ${config.adUnitId}")
                    val adLoadPool = config.adLoadPool
                    adLoadPool.isLoading.set(false)
                    // The tracking event is logged only when interstitial IDs exist, passing the
                    // stored first-open flag and both event names.
                    if (!AdCache.interstitialIds.isEmpty()) {
                        System.currentTimeMillis()
                        TrackingPrefs.logOnceEvent(
                            "interstitial",
                            config.poolKey,
                            TrackingPrefs.preferences.getBoolean("has_tracking_first_open_inter", false),
                            { 0 },
                            "first_open_inter_load",
                            "open_inter_load"
                        )
                    }
                    // loadedAd was already cast to AdmobInterstitialAd, so this branch is the one
                    // taken.
                    if (currentAd is AdmobInterstitialAd) {
                        val index = config.poolKey
                        // The ad is stored in the weight map under config.poolKey, and runCatching
                        // swallows any exception from the store.
                        runCatching { AdCache.interstitialAdsByWeight[index] = currentAd }
                        // The pool prefers the first cached interstitial and falls back to this ad
                        // when that is null or of another type.
                        adLoadPool.currentAd = AdCache.firstInterstitialAd() as? AdmobInterstitialAd ?: currentAd
                        return
                    }
                    return
                }
                return
            }
            1 -> {
                super.onAdLoaded(ad)
                val loadedAd = target as PlacementInterstitialLoader
                loadedAd.callback.onAdLoaded()
                // The loader's callback is told first, then the full-screen callback is attached,
                // the ad is stored in the holder, and the optional listener is notified last.
                ad.fullScreenContentCallback = loadedAd.fullScreenCallback
                loadedAd.holder.ad = ad
                loadedAd.listener?.onAdLoaded()
                return
            }
            else -> {
                super.onAdLoaded(ad)
                val fallbackLoader = target as FallbackInterstitialLoader
                fallbackLoader.callback.onAdLoaded()
                // The fallback loader follows the same order as the placement loader.
                ad.fullScreenContentCallback = fallbackLoader.fullScreenCallback
                fallbackLoader.holder.ad = ad
                fallbackLoader.listener?.onAdLoaded()
                return
            }
        }
    }
}
