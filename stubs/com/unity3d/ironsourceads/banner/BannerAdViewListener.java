// Stand-in for the ironSource (Unity LevelPlay) SDK (not served): banner view events.
package com.unity3d.ironsourceads.banner;

public interface BannerAdViewListener {
    void onBannerAdClicked(BannerAdView adView);

    void onBannerAdShown(BannerAdView adView);
}
