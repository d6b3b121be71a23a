/*
 * Drives the User Messaging Platform consent flow. After consent info updates, it either loads the
 * consent form or finishes at once. When a form is available and ads cannot yet be requested, a
 * new callback with the same activity and callbacks loads the form. Once the form loads, it calls
 * onFormShown, logs an impression and shows the form, with the dismissal handed to a
 * ConsentFormDismissListener wrapping onComplete. Otherwise the stored consent state is updated
 * and onComplete receives false.
 */
package unnamed

import android.util.Log
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.video.downloader.activity.MainActivity

class ConsentCallback(
    val activity: MainActivity,
    val onComplete: ConsentResultCallback,
    val onFormShown: ConsentCallbackInvoker
) : ConsentInformation.OnConsentInfoUpdateSuccessListener, UserMessagingPlatform.OnConsentFormLoadSuccessListener {

 /**
  * This constructor only reorders the arguments.
  */
 constructor(
     onFormShown: ConsentCallbackInvoker,
     activity: MainActivity,
     onComplete: ConsentResultCallback
 ) : this(activity, onComplete, onFormShown)

 override fun onConsentFormLoadSuccess(consentForm: ConsentForm) {
     onFormShown.invoke()
     Analytics.logEvent(null, "cmp_impression")
     // Show form to the user
     consentForm.show(activity, ConsentFormDismissListener(onComplete))
 }

 override fun onConsentInfoUpdateSuccess() {
     val status = ConsentInfoHolder.consentInformation.consentStatus
     if (ConsentInfoHolder.consentInformation.isConsentFormAvailable) {
         // form is still needed while ads cannot be requested
         if (!ConsentInfoHolder.consentInformation.canRequestAds()) {
             UserMessagingPlatform.loadConsentForm(
                 activity, ConsentCallback(activity, onComplete, onFormShown),
                 ConsentErrorListener(onComplete)
             )
             return
         }
     }
     Log.i(Logger.tag, "Can request Ads when user not consent: ${ConsentInfoHolder.hasStoredConsent()}")
     ConsentInfoHolder.resetConsent()
     if (ConsentInfoHolder.hasStoredConsent()) {
         ConsentInfoHolder.preferenceStorage?.edit()?.putBoolean("canRequestAds", true)?.apply() // allow ads
         ConsentInfoHolder.markConsentStored()
     }
     onComplete(false)
 }

}
