package unnamed

import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

/** Reports the end of the consent form: true when it closed without an error. */
class ConsentFormDismissListener(val onComplete: ConsentResultCallback) : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(formError: FormError?) {
        // The error is only logged; onComplete still runs, with false.
        formError?.let { DebugLog.log("${it.errorCode}: ${it.message}") }
        onComplete.invoke(formError == null)
    }
}
