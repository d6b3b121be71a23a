package unnamed

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

/**
 * Fetches the advertising id off the main thread and stores it as "GAID": kind 1 in "dev_pref"
 * (DevPrefs), kind 0 in "ads_pref" (the store that the test-device mediation check reads).
 */
class BackgroundTask(val context: Context, val kind: Int) : Runnable {
    override fun run() {
        // getAdvertisingIdInfo blocks and must not run on the main thread. Any failure is logged
        // and treated as no id.
        val gaid = try {
            AdvertisingIdClient.getAdvertisingIdInfo(context).id
        } catch (t: Throwable) {
            DebugLog.log("BackgroundTask: advertising id unavailable: $t")
            null
        }
        // A null or empty id leaves the stored GAID unchanged. Any kind other than 1 writes to
        // ads_pref.
        if (gaid.isNullOrEmpty()) return
        val store = if (kind == 1) "dev_pref" else "ads_pref"
        context.getSharedPreferences(store, 0).edit().putString("GAID", gaid).apply()
    }
}
