// Stand-in for AppLovin's Google (AdMob) mediation adapter (not served): its obfuscated callbacks.
package com.applovin.mediation.adapters;

import com.applovin.mediation.adapter.MaxAdapter;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.rewarded.RewardItem;

public class GoogleMediationAdapter {
    /** The user earned the reward of the rewarded ad for the given ad unit; without the adapter's listener it is only logged. */
    public static void a(GoogleMediationAdapter adapter, String adUnitId, RewardItem item) {
        android.util.Log.i("GoogleMediationAdapter", "Rewarded user: " + adUnitId + " " + item.getAmount() + " " + item.getType());
    }

    /** AdMob finished initializing: reports success to MAX. */
    public static void b(GoogleMediationAdapter adapter, MaxAdapter.OnCompletionListener listener, InitializationStatus status) {
        listener.onCompletion(MaxAdapter.InitializationStatus.INITIALIZED_SUCCESS, null);
    }
}
