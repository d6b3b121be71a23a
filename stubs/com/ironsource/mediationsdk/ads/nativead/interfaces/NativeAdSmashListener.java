// Stand-in for the ironSource SDK (not served): native ad load events.
package com.ironsource.mediationsdk.ads.nativead.interfaces;

public interface NativeAdSmashListener {
}
