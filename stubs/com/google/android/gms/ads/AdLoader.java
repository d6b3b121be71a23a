// Stand-in over play-services-ads 19.0.1's AdLoader, with the later release's Builder.forNativeAd that the app calls: with no ad server here, a native ad "loads" at once as a plain placeholder (headline, body and call to action; no network).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;
    private boolean loading;

    private AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        nativeListener = builder.nativeListener;
        adListener = builder.adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        // The request is ignored and loading never fails, so onAdFailedToLoad is never reported,
        // unlike the SDK.
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            if (nativeListener != null) {
                nativeListener.onNativeAdLoaded(new NativeAd("Native ad", "Ad unit " + adUnitId, "Open", null, null));
            }
            if (adListener != null) adListener.onAdLoaded();
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
