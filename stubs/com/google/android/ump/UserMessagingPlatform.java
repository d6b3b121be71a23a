// Stand-in for Google UMP consent (com.google.android.ump, not served): no network; the consent status is what a test sets with setTestConsent (default: not required, ads can be requested).
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {
    private static volatile int status = ConsentInformation.ConsentStatus.NOT_REQUIRED;
    private static final ConsentInformation INFO = new ConsentInformation() {
        @Override
        public int getConsentStatus() {
            return status;
        }

        @Override
        public boolean isConsentFormAvailable() {
            return status == ConsentInformation.ConsentStatus.REQUIRED;
        }

        @Override
        public boolean canRequestAds() {
            return status == ConsentInformation.ConsentStatus.NOT_REQUIRED
                    || status == ConsentInformation.ConsentStatus.OBTAINED;
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener onSuccess,
                                             OnConsentInfoUpdateFailureListener onFailure) {
            // Answers at once, with no server call, unlike the SDK, which calls back later.
            if (status == ConsentInformation.ConsentStatus.UNKNOWN) {
                onFailure.onConsentInfoUpdateFailure(new FormError(2, "No consent information (stand-in)"));
            } else {
                onSuccess.onConsentInfoUpdateSuccess();
            }
        }
    };

    private UserMessagingPlatform() {
    }

    /** For tests: the consent status the stand-in reports (ConsentInformation.ConsentStatus). */
    public static void setTestConsent(int consentStatus) {
        status = consentStatus;
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return INFO;
    }

    /** The form "loads" at once; showing it records the user's consent (status OBTAINED). */
    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
                                       OnConsentFormLoadFailureListener onFailure) {
        onSuccess.onConsentFormLoadSuccess((activity, onDismissed) -> {
            // No form is drawn; dismissal follows at once.
            status = ConsentInformation.ConsentStatus.OBTAINED;
            onDismissed.onConsentFormDismissed(null);
        });
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }
}
