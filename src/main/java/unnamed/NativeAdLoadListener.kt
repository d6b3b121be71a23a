/*
 * Handles load results for one MAX native ad key: on success it replaces the slot's ad, resets its
 * load state and publishes ad and view in the manager's per-key map; on failure it logs and counts
 * a retry.
 */
package unnamed

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView

/** Load events of the MAX native ad of [key]: a loaded ad is kept in its slot and published. */
class NativeAdLoadListener(
    val key: String,
    val manager: MaxAdManager,
    val ref: ValueHolder<NativeAdSlot>,
    val loader: MaxNativeAdLoader,
    val viewConfig: Any?,
) : MaxNativeAdListener() {
    override fun onNativeAdLoaded(view: MaxNativeAdView?, ad: MaxAd) {
        // A slot that is no longer held drops the result.
        val slot = ref.value ?: return
        // The previous ad is destroyed through the loader before the new one takes its place.
        slot.nativeAd?.let { loader.destroy(it) }
        slot.nativeAd = ad
        slot.loading.set(false)
        slot.retryAttempt = 0
        // Starts a new map when none is published yet, then republishes the same map so observers
        // see the added key.
        val holders = manager.nativeAdHolders.current() ?: HashMap()
        holders[key] = NativeAdEntry(ad, view)
        manager.nativeAdHolders.update(holders)
    }

    override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
        DebugLog.log("MaxMediation native $key failed to load: ${error.message}")
        ref.value?.let {
            it.loading.set(false)
            it.retryAttempt++
        }
    }
}
