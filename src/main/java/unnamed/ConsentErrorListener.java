/*
 * Receives outcomes from the billing and consent libraries, logs each one and forwards a result to
 * a single ConsentResultCallback. A purchase acknowledgement forwards its integer response code.
 * Both consent failures, form load and info update, forward Boolean.FALSE. The callback must
 * therefore accept either value type, depending on where the listener is registered.
 */
package unnamed;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.Arrays;

public final class ConsentErrorListener implements AcknowledgePurchaseResponseListener, ConsentInformation.OnConsentInfoUpdateFailureListener, UserMessagingPlatform.OnConsentFormLoadFailureListener {
    public final ConsentResultCallback callback;

    public ConsentErrorListener(ConsentResultCallback consentResultCallback) {
        this.callback = consentResultCallback;
    }

    @Override // com.android.billingclient.api.AcknowledgePurchaseResponseListener
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        Logger logger = Logger.INSTANCE;
        DebugLog.log("verifyPurchase acknowledgePurchase " + billingResult.getResponseCode());
        ConsentResultCallback consentResultCallback = this.callback;
        // A null callback is skipped here, but the two consent handlers below invoke it without
        // this check, so they need a non-null callback.
        if (consentResultCallback != null) {
            consentResultCallback.invoke(Integer.valueOf(billingResult.getResponseCode()));
        }
    }

    @Override // com.google.android.ump.UserMessagingPlatform.OnConsentFormLoadFailureListener
    public void onConsentFormLoadFailure(FormError formError) {
        Logger logger = Logger.INSTANCE;
        Object[] args = {Integer.valueOf(formError.getErrorCode()), formError.getMessage()};
        // Logs as code, then message; for example, error code 2 with message "timeout" gives "2:
        // timeout".
        DebugLog.log(String.format("%s: %s", Arrays.copyOf(args, 2)));
        Boolean bool = Boolean.FALSE;
        this.callback.invoke(bool);
    }

    @Override // com.google.android.ump.ConsentInformation.OnConsentInfoUpdateFailureListener
    public void onConsentInfoUpdateFailure(FormError formError) {
        Logger logger = Logger.INSTANCE;
        Object[] args = {Integer.valueOf(formError.getErrorCode()), formError.getMessage()};
        DebugLog.log(String.format("%s: %s", Arrays.copyOf(args, 2)));
        Boolean bool = Boolean.FALSE;
        this.callback.invoke(bool);
    }
}
