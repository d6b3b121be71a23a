/*
 * Handles a freshly loaded native ad and publishes it to the manager's event bus. If the manager
 * is already destroyed it only calls handleDestroyed and returns, so the callback is not invoked.
 * Otherwise it attaches a paid-event listener. With no placement ids it stores the ad in the
 * holder. With placement ids it pools the ad per key and index, then hands the holder the first
 * pooled ad by sort order. Both paths write into the bus's current map in place before
 * republishing that same map, and the callback always gets the just-loaded ad.
 */
package unnamed

import android.util.Log
import com.google.android.gms.ads.nativead.NativeAd

class AdmobNativeAdListener(
    val adUnitId: String,
    val manager: AdManager3,
    val key: String,
    val index: Int,
    timestamp: Long,
    val holder: NativeWrapper,
    val callback: FallbackRunnable
) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(ad: NativeAd) {
        DebugLog.debug("AdmobManager forNativeAd with adUnitId: $adUnitId")

        if (manager.destroyed.get()) {
            manager.handleDestroyed(key)
            return
        }

        ad.setOnPaidEventListener(PaidEventListener(key, adUnitId, ad, 0))
        if (AdCache.placementIds.isEmpty()) {
            holder.ad = ad
            holder.isLoading.set(false)
            (manager.eventBus.currentValue() as MutableMap<String, AdResult>)[key] = AdResult(adUnitId, holder.ad)
            manager.eventBus.publish(manager.eventBus.currentValue())
        } else {
            Log.i(Logger.instance.tag, "AdmobNativeAd loaded with adUnitId: $adUnitId in placement: $key with index: $index")
            Analytics.logOnceEvent(
                "native",
                index,
                Analytics.preferences.getBoolean("has_tracking_first_open_native", false),
                AdCallback(22),
                "first_open_native_load",
                "open_native_load"
            )
            System.currentTimeMillis()

            run {
                try {
                    val list = AdCache.appOpenAdsByKey[key]
                    // toMutableSet drops duplicate entries; a missing key starts an empty pool.
                    val set: MutableCollection<LoadedAd> = list?.toMutableSet() ?: ArrayList()
                    // Entries chosen by the index-based predicate are removed before the new
                    // LoadedAd is added, and the whole pool is written back as a new list; any
                    // error leaves the pool unchanged.
                    set.removeIf(
                        PredicateAdapter(
                            0,
                            IndexMatcher(
                                index,
                                0
                            )
                        )
                    )

                    set.add(LoadedAd(ad, index))
                    AdCache.appOpenAdsByKey[key] = set.toList()
                } catch (_: Throwable) {
                }
            }

            // Result is null when the pool is empty or the sort throws, so holder.ad can become
            // null here.
            val value = run {
                try {
                    val list = AdCache.appOpenAdsByKey[key]
                    val sorted = list?.sortedWith(
                        ComparatorFactory(1)
                    ) ?: emptyList()

                    sorted.firstOrNull()?.ad
                } catch (_: Throwable) {
                    null
                }
            }
            holder.ad = value
            DebugLog.debug("ads from pool: ${holder.ad}")
            (manager.eventBus.currentValue() as MutableMap<String, AdResult>)[key] = AdResult(adUnitId, holder.ad)
            manager.eventBus.publish(manager.eventBus.currentValue())
        }
        // Reached on both paths, with the loaded ad even if the holder was given a different
        // pooled ad.
        callback.invoke(ad)
    }
}
