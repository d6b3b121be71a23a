// Stand-in for the ironSource SDK (not served): a native ad's assets.
package com.ironsource.mediationsdk.ads.nativead;

public class AdapterNativeAdData {
}
