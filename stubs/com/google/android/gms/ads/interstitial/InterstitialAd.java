// Stand-in for play-services-ads' interstitial.InterstitialAd (added in a later release than the served 19.0.1): a loaded interstitial; no network, so no response info.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.ResponseInfo;

public abstract class InterstitialAd {
    /**
     * Always null, unlike the SDK's loaded ads.
     */
    public ResponseInfo getResponseInfo() {
        return null;
    }

    private FullScreenContentCallback fullScreenContentCallback;

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    /** The callback that hears this ad's show events. */
    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }
}
