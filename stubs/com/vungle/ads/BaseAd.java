// Stand-in for the Vungle SDK (not served): a full-screen ad; with no network, load only records the placement it was asked for.
package com.vungle.ads;

import android.content.Context;

public class BaseAd {
    public final Context context;
    public final String placementId;
    private final AdConfig adConfig;
    private Object adListener;
    private String loadedPayload;

    public BaseAd(Context context, String placementId, AdConfig adConfig) {
        this.context = context;
        this.placementId = placementId;
        this.adConfig = adConfig;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public void setAdListener(Object listener) {
        this.adListener = listener;
    }

    public Object getAdListener() {
        return adListener;
    }

    /**
     * Only stores the markup; Vungle's load requests an ad.
     */
    public void load(String adMarkup) {
        this.loadedPayload = adMarkup;
    }

    public String getLoadedPayload() {
        return loadedPayload;
    }
}
