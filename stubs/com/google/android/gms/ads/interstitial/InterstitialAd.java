// Stand-in for play-services-ads' interstitial.InterstitialAd (added in a later release than the served 19.0.1): a loaded interstitial; no network, so no response info.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.ResponseInfo;

public abstract class InterstitialAd {
    public ResponseInfo getResponseInfo() {
        return null;
    }
}
