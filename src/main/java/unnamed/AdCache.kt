/*
 * Holds process-wide ad state in one singleton. It keeps loaded app-open, interstitial and native
 * ads keyed by an integer weight, per-key lists of loaded ads with their load jobs, and the id
 * lists that the index helpers wrap over. The first*Ad accessors copy a map and then pick its
 * smallest key. Most readers swallow exceptions and fall back to null, false or an empty list.
 * None of the maps or lists is synchronized.
 */
package unnamed

import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean

object AdCache {

    /**
     * Dispatchers.IO with a SupervisorJob means one failed child coroutine does not cancel its
     * siblings or the scope.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Read alongside appOpenAdsByKey: when no loaded ad matches, isAdActive reads the job at the
     * same position under the same key.
     */
    val loadJobsByKey = LinkedHashMap<String, List<Job>>()
    val appOpenAdsByPriority = LinkedHashMap<Any?, Any?>()
    val appOpenAdsByWeight = LinkedHashMap<Int, AppOpenAd>()
    val appOpenAdsByKey = LinkedHashMap<String, List<LoadedAd>>()

    val interstitialAdsByPriority = LinkedHashMap<Any?, Any?>()
    val interstitialAdsByWeight = LinkedHashMap<Int, MediatedAd>()

    val rewardedAdsByPriority = LinkedHashMap<Any?, Any?>()

    val nativeAdsByKey = LinkedHashMap<Int, NativeAd>()

    val bannerAdsByPlacement = LinkedHashMap<Any?, Any?>()

    val isNativeCachingEnabled = AtomicBoolean(false)

    val rewardedInterstitialIds = ArrayList<String>()
    val nativeAdIds = ArrayList<String>()
    val placementIds = ArrayList<String>()
    val interstitialIds = ArrayList<String>()
    val adUnitIds = ArrayList<String>()
    val rewardedIds = ArrayList<String>()

    /**
     * Copies to an immutable map before searching, and any exception during the copy yields null;
     * with keys 3 and 1 the ad at 1 is returned.
     */
    fun firstAppOpenAd(): AppOpenAd? = try {
        appOpenAdsByWeight.toMap().minByOrNull { it.key }?.value
    } catch (e: Exception) {
        null
    }

    fun firstInterstitialAd(): MediatedAd? = try {
        interstitialAdsByWeight.toMap().minByOrNull { it.key }?.value
    } catch (e: Exception) {
        null
    }

    /**
     * Wraps a running counter onto the id list, so index 7 with 3 ids gives 1; an empty list gives
     * 0.
     */
    fun nextInterstitialIndex(index: Int): Int =
        if (interstitialIds.isNotEmpty()) index % interstitialIds.size else 0

    /**
     * An absent priority counts as an empty list, so the answer is false; matching uses the index
     * each entry carries, not its list position.
     */
    fun containsAdId(key: Int?, priority: String): Boolean = runCatching {
        (appOpenAdsByKey[priority] ?: emptyList()).any { it.index == key }
    }.getOrDefault(false)

    fun nextRewardedIndex(index: Int): Int =
        if (rewardedIds.isNotEmpty()) index % rewardedIds.size else 0

    /**
     * Destroys every ad under the key and then replaces the list with an empty one; an exception
     * from any destroy ends the block before the reset.
     */
    fun destroyAds(priority: String) {
        runCatching {
            appOpenAdsByKey[priority]?.forEach { entry -> entry.ad.destroy() }
            appOpenAdsByKey[priority] = emptyList()
        }
    }

    /**
     * A loaded ad wins; otherwise the job at position key tells whether loading is still running.
     * A null key throws at key!!, which the catch turns into false, and an out-of-range index gets
     * null from getOrNull and also ends at false.
     */
    fun isAdActive(key: Int?, priority: String): Boolean {
        try {
            if (containsAdId(key, priority)) {
                return true
            }
            val job = (loadJobsByKey[priority] ?: emptyList()).getOrNull(key!!)
            if (job != null) {
                return job.isActive
            }
        } catch (e: Exception) {
        }
        return false
    }

    fun firstNativeAd(): NativeAd? = try {
        nativeAdsByKey.toMap().minByOrNull { it.key }?.value
    } catch (e: Exception) {
        null
    }

    /**
     * Unlike the other wrap helpers, an empty list yields -1 rather than 0.
     */
    fun nextNativeIndex(index: Int): Int =
        if (nativeAdIds.isNotEmpty()) index % nativeAdIds.size else -1

    fun getPlacementIdAt(index: Int?, type: String): String? {
        // A null index throws NullPointerException, while an index out of range returns null.
        val id = placementIds.getOrNull(index!!)
        return id
    }

    /** The banner waterfall ids, as the app puts them under "banner_ads". */
    val bannerIds: List<String>
        get() = (bannerAdsByPlacement["banner_ads"] as? List<*>)?.filterIsInstance<String>() ?: emptyList()

    /** Loaded banners by placement, at most one per waterfall index. */
    val loadedBanners = LinkedHashMap<String, List<LoadedBanner>>()
}
