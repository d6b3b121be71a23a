// Stand-in over play-services-ads 19.0.1's MediationAdLoadCallback (same members), adding the later release's onFailure(AdError), which the mediation adapters call.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationAdLoadCallback<MediationAdT, MediationAdCallbackT> {
    MediationAdCallbackT onSuccess(MediationAdT ad);

    void onFailure(String error);

    default void onFailure(AdError adError) {
        onFailure(adError.getMessage());
    }
}
