// Stand-in for the ironSource SDK (not served): binds native ad views.
package com.ironsource.mediationsdk.adunit.adapter.internal.nativead;

public class AdapterNativeAdViewBinder {
}
