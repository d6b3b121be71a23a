// Stand-in for the Unity Ads SDK (not served): native token callback.
package com.unity3d.services.ads.token;

public interface INativeTokenGeneratorListener {
    void onReady(String token);
}
