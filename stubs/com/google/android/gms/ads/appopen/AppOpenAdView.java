// Stand-in over play-services-ads 19.0.1's AppOpenAdView: shows the placeholder app-open ad as a plain page with a Close button, which reports onAppOpenAdClosed.
package com.google.android.gms.ads.appopen;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Unlike the SDK's view, it shows the ad unit id as text instead of any served ad content.
 */
public final class AppOpenAdView extends LinearLayout {
    private AppOpenAdPresentationCallback callback;

    public AppOpenAdView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    public final void setAppOpenAd(AppOpenAd ad) {
        removeAllViews();
        TextView text = new TextView(getContext());
        text.setText("App open ad " + ad.adUnitId);
        addView(text);
        Button close = new Button(getContext());
        close.setText("Close");
        close.setOnClickListener(v -> {
            if (callback != null) callback.onAppOpenAdClosed();
        });
        addView(close);
    }

    public final void setAppOpenAdPresentationCallback(AppOpenAdPresentationCallback callback) {
        this.callback = callback;
    }
}
