// Stand-in for the Unity Ads SDK (not served): bidding token callback.
package com.unity3d.ads;

public interface IUnityAdsTokenListener {
    void onUnityAdsTokenReady(String token);
}
