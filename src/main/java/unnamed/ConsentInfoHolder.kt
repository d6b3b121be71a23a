package unnamed

import android.content.SharedPreferences
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.video.downloader.VideoDownloaderApplication

/** The app's UMP consent state: the consent information, its request parameters and the stored "canRequestAds" flag. */
object ConsentInfoHolder {
    /**
     * Declared lateinit, so any method below that reads it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    @JvmStatic
    lateinit var consentInformation: ConsentInformation
    @JvmStatic
    lateinit var requestParameters: ConsentRequestParameters
    /**
     * Null until set. While it is null, the stored flag is never read or written, and only UMP's
     * answer counts.
     */
    @JvmStatic
    var preferences: SharedPreferences? = null
    /** Runs when a consent form is put on screen. */
    @JvmStatic
    var consentFormCallback: (() -> Any?)? = null
    /** Receives the result of a consent update started here. */
    @JvmStatic
    var consentResultCallback: ((Any?) -> Any?)? = null
    /** Told when ads may be requested. */
    @JvmStatic
    var consentObserver: ((Any?) -> Any?)? = null

    /**
     * The same object as preferences, exposed read-only.
     */
    @JvmStatic
    val preferenceStorage: SharedPreferences?
        get() = preferences

    /** Whether UMP allows ads now, or a stored consent allowed them before. */
    @JvmStatic
    fun canRequestAds(): Boolean =
        preferences?.getBoolean("canRequestAds", false) == true || consentInformation.canRequestAds()

    /** Whether UMP's current consent information allows requesting ads. */
    @JvmStatic
    fun hasStoredConsent(): Boolean = consentInformation.canRequestAds()

    /** Drops the stored flag so that it follows the latest consent information. */
    @JvmStatic
    fun resetConsent() {
        // The stored flag can only turn ads on, because canRequestAds ORs it with UMP's answer.
        // Removing it leaves UMP alone to decide.
        preferences?.edit()?.remove("canRequestAds")?.apply()
    }

    @JvmStatic
    fun markConsentStored() {
        // Identical to onCanRequestAds: it stores the flag, arms the pending start and notifies
        // the observer.
        onCanRequestAds()
    }

    /** Asks UMP for a fresh consent status through the activity on screen; without one the stored status stands. */
    @JvmStatic
    fun requestConsentUpdate() {
        // Without a current activity, no request is made and consentResultCallback is never
        // called.
        val activity = VideoDownloaderApplication.instance?.currentActivity ?: return
        // The failure listener reports false even when a stored flag would still allow ads.
        consentInformation.requestConsentInfoUpdate(activity, requestParameters, {
            // The flag is stored before the callback runs, so a callback that reads canRequestAds
            // already sees true.
            if (consentInformation.canRequestAds()) onCanRequestAds()
            // Reports UMP's answer, not the stored flag.
            consentResultCallback?.invoke(consentInformation.canRequestAds())
        }, { _ ->
            consentResultCallback?.invoke(false)
        })
    }

    /** Ads may be requested: remember it, and let the first MainActivity (or the observer) start loading them. */
    @JvmStatic
    fun onCanRequestAds() {
        // apply writes to disk asynchronously, but the in-memory value is readable at once.
        preferences?.edit()?.putBoolean("canRequestAds", true)?.apply()
        VideoDownloaderApplication.instance?.pendingInit?.set(true)
        // Only true is ever sent to the observer from here.
        consentObserver?.invoke(true)
    }
}
