/*
 * Sends events and user properties to Firebase Analytics and keeps counters and lifetime ad
 * revenue in SharedPreferences. Screen views, ad clicks, load failures and paid impressions each
 * build a Bundle and pass it to logFirebaseEvent, which also writes a log line. preferences must
 * be assigned before any method that reads or writes it. Load failure counts and once-only flags
 * live in memory maps, so they reset when the process restarts.
 */
package unnamed

import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import androidx.core.content.edit
import androidx.core.os.bundleOf
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.remoteconfig.remoteConfig
import java.util.Locale

object Analytics {
    /**
     * An unassigned lateinit throws on access, and only logOnceEvent checks isInitialized first.
     */
    lateinit var preferences: SharedPreferences
    var lastEventTime: Long = 0L
    var lastRequestTime: Long = 0L
    var failureCount: Int = 0
    val loadFailures: MutableMap<String, Int> = mutableMapOf()
    val appStartTime: Long = System.currentTimeMillis()
    val firedFlags: MutableMap<String, Boolean> = mutableMapOf()

    /**
     * A key that was never stored reads as 0.
     */
    fun readLongPref(s: String): Long = preferences.getLong(s, 0L)

    var appOpenCount: Long = 0L
    var lastAskRatingTime: Long = 0L
    var prevAppVersionCode: Int = 0
    /**
     * prevVersionCode and launchCount are delegated views of the properties above, so reads and
     * writes go straight through to them.
     */
    var prevVersionCode by ::prevAppVersionCode
    var launchCount by ::appOpenCount

    /** Clicks counted for a placement, stored as "click_<placement>_count" (e.g. click_fab_download_count). */
    fun getClickCount(placement: String): Long = readLongPref("click_${placement}_count")

    /** All clicks counted under "click_<placement>_count" keys. */
    val totalClickCount: Long
        get() = preferences.all.filterKeys { it.startsWith("click_") && it.endsWith("_count") }.values.sumOf { it as? Long ?: 0L }

    /**
     * From here to track, members are pass-through aliases of readLongPref, putLongPref,
     * setUserProperty2, logFirebaseEvent, logScreenView and logAdRevenue.
     */
    fun readCounter(s: String): Long = readLongPref(s)

    fun getCount(s: String): Long = readLongPref(s)

    fun putLong(s: String, l: Long) = putLongPref(s, l)

    fun putValue(s: String, s1: String) = setUserProperty2(s, s1)

    fun log(bundle: Bundle?, s: String) = logFirebaseEvent(bundle, s)

    fun logEvent(bundle: Bundle?, s: String) = logFirebaseEvent(bundle, s)

    fun logEvent(screen: String) = logScreenView(screen)

    fun logScreen(screen: String) = logScreenView(screen)

    fun trackScreen(screen: String) = logScreenView(screen)

    fun markShown(screen: String) = logScreenView(screen)

    @JvmStatic
    fun logEventScreen(screen: String) = logScreenView(screen)

    @JvmStatic
    fun recordEvent(screen: String) = logScreenView(screen)

    fun track(data: AdRevenueData) = logAdRevenue(data)

    fun putLongPref(s: String, l: Long) {
        // The KTX edit block applies asynchronously by default, so the value reaches disk later.
        preferences.edit { putLong(s, l) }
    }

    @JvmStatic
    fun setUserProperty2(s: String, s1: String) {
        // Any exception from Firebase is caught and dropped.
        runCatching { Firebase.analytics.setUserProperty(s, s1) }
    }

    fun logRewardedLimitReached() {
        logFirebaseEvent(
            bundleOf("placement" to "reach_daily_limit"),
            "video_rewarded"
        )
    }

    fun logScreenView(s: String) {
        // screen_class always receives the screen name too, and last_screen then keeps the most
        // recent screen as a user property.
        val bundle = bundleOf("screen_name" to s).apply {
            if ("".isNullOrEmpty()) {
                putString("screen_class", s)
            } else {
                putString("screen_class", "")
            }
        }
        logFirebaseEvent(bundle, "screen_view")
        setUserProperty2("last_screen", s)
    }

    @JvmStatic
    fun logFirebaseEvent(bundle: Bundle?, s: String) {
        // Each step is wrapped on its own, so a logging failure does not stop the Firebase event.
        runCatching { Log.e(Logger.shared.tag, "LogFBEvent: $s - $bundle") }
        runCatching { Firebase.analytics.logEvent(s, bundle) }
    }

    /** Logs [event] (or [skipEvent] when [skipCallback] is set) only once per [key]. */
    fun logOnceEvent(
        key: String,
        index: Int,
        skipCallback: Boolean,
        callback: ConsentCallbackInvoker,
        event: String,
        skipEvent: String
    ) {
        // The flag is set only after logging, so a repeat call with the same key in this process
        // does nothing.
        if (!::preferences.isInitialized || firedFlags[key] == true) return
        val duration = System.currentTimeMillis() - appStartTime
        val bundle = bundleOf("duration" to duration, "index" to index)
        if (!skipCallback) {
            logFirebaseEvent(bundle, event)
            callback.invoke()
        } else {
            logFirebaseEvent(bundle, skipEvent)
        }
        firedFlags[key] = true
    }

    fun recordLoadFailure(placement: String, source: String, format: String) {
        val failures = loadFailures[placement] ?: 0
        // The count is read before incrementing, so the event fires on a placement's 6th, 11th and
        // 16th calls with failed_times 5, 10 and 15.
        if (failures > 0 && failures % 5 == 0) {
            logFirebaseEvent(
                bundleOf(
                    "ad_placement" to placement,
                    "ad_source" to source,
                    "ad_format" to format,
                    "mediation" to "admob",
                    "failed_times" to failures
                ),
                "load_ads_fail"
            )
        }
        loadFailures[placement] = failures + 1
    }

    fun logPaidAdClick(placement: String, format: AdFormat, source: AdNetwork) {
        // Locale.ROOT keeps the lowercased names independent of the device language.
        logFirebaseEvent(
            bundleOf(
                "ad_placement" to placement,
                "ad_format" to format.name.lowercase(Locale.ROOT),
                "ad_source" to source.name.lowercase(Locale.ROOT)
            ),
            "paid_ad_click"
        )
    }

    @JvmStatic
    fun logAdRevenue(data: AdRevenueData) {
        val bundle = Bundle().apply {
            putString("ad_platform", data.platform.toString().lowercase(Locale.ROOT))
            putString("ad_source", data.source.toString().lowercase(Locale.ROOT))
            putString("ad_format", data.format.toString().lowercase(Locale.ROOT))
            putString("ad_placement", data.placement)
            putString("ad_unit_name", data.unitName)
            putDouble("value", data.value)
            // For example, a value of 0.0025 becomes 2500.0 micros.
            putDouble("valuemicros", data.value * 1.0E6)
            putString("currency", data.currency)
            if (data.precision.isNotEmpty()) {
                putString("precision", data.precision)
            }
        }
        AppLog.log(
            "logAdRevenue " +
                data.platform + " , " + data.source + " , " + data.format + " , " + data.placement +
                ", " + data.value + " , " + data.currency
        )
        logFirebaseEvent(bundle, "paid_ad_impression")
        // If remote config has no track_ad_impression entry, the second event is sent by default.
        val shouldTrack = if (Firebase.remoteConfig.all.containsKey("track_ad_impression")) {
            Firebase.remoteConfig.getBoolean("track_ad_impression")
        } else {
            true
        }
        if (shouldTrack) {
            logFirebaseEvent(bundle, "ad_impression")
        }
        // Running revenue total as a float: a stored 1.5 plus a 0.25 impression gives 1.75, which
        // goes to both the user property and preferences.
        val total = data.value.toFloat() + preferences.getFloat("gid_ltv_iaa", 0.0f)
        setUserProperty2("gid_ltv_iaa", total.toString())
        preferences.edit { putFloat("gid_ltv_iaa", total) }
    }
}
