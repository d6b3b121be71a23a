// Stand-in for the ironSource (Unity LevelPlay) SDK (not served): banner load results.
package com.unity3d.ironsourceads.banner;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface BannerAdLoaderListener {
    void onBannerAdLoaded(BannerAdView adView);

    void onBannerAdLoadFailed(IronSourceError error);
}
