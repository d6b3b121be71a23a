// Stand-in for the Unity Ads SDK (not served): keeps the last native token.
package com.unity3d.services.ads.token;

public final class InMemoryTokenStorage {
    private static volatile String nativeToken;

    public static void a(String token) {
        nativeToken = token;
    }

    public static String getNativeGeneratedToken() {
        return nativeToken;
    }
}
