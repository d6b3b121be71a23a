package unnamed

import android.content.SharedPreferences
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters

/**
 * The app's UMP consent state: the consent information, the request parameters, and the stored
 * "canRequestAds" flag that lets ads start before the consent update answers.
 */
object ConsentInfoHolder {
    lateinit var consentInformation: ConsentInformation
    lateinit var requestParameters: ConsentRequestParameters
    val consentRequestParams: ConsentRequestParameters get() = requestParameters
    /** Run once consent allows ads (starts the ad SDKs). */
    var consentFormCallback: ConsentCallbackInvoker? = null
    var consentResultCallback: ConsentResultCallback? = null
    var consentObserver: Any? = null
    var preferences: SharedPreferences? = null
    val preferenceStorage: SharedPreferences? get() = preferences

    fun canRequestAds(): Boolean =
        (::consentInformation.isInitialized && consentInformation.canRequestAds()) || hasStoredConsent()

    fun hasStoredConsent(): Boolean = preferences?.getBoolean("canRequestAds", false) == true

    /** Stores what UMP now answers, replacing the earlier stored flag. */
    fun resetConsent() {
        if (!::consentInformation.isInitialized) return
        preferences?.edit()?.putBoolean("canRequestAds", consentInformation.canRequestAds())?.apply()
    }

    fun requestConsentUpdate() = resetConsent()

    fun markConsentStored() = onCanRequestAds()

    fun onCanRequestAds() {
        consentFormCallback?.invoke()
    }
}
