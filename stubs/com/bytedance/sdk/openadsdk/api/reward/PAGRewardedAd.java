// Stand-in for the Pangle SDK (not served): a rewarded ad; show reports shown, then dismissed, to its listener.
package com.bytedance.sdk.openadsdk.api.reward;

import android.app.Activity;

public class PAGRewardedAd {
    private PAGRewardedAdInteractionListener listener;

    public void setAdInteractionListener(PAGRewardedAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        if (listener != null) {
            // Dismissed follows at once, where Pangle reports it only when the user closes the ad.
            listener.onAdShowed();
            listener.onAdDismissed();
        }
    }
}
