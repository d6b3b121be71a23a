// Stand-in over play-services-ads 19.0.1's InterstitialAd: with no ad server here, an interstitial "loads" at once as a plain placeholder (no network) and shows in a full-screen dialog; its Close button (or back) dismisses it. It reports onAdLoaded, onAdOpened and onAdClosed.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public final AdListener getAdListener() {
        return adListener;
    }

    public final void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public final String getAdUnitId() {
        return adUnitId;
    }

    public final void setAdUnitId(String id) {
        adUnitId = id;
    }

    public final boolean isLoaded() {
        return loaded;
    }

    public final boolean isLoading() {
        return loading;
    }

    public final void loadAd(AdRequest request) {
        loading = true;
        // The request is ignored and loading never fails, so onAdFailedToLoad never fires here.
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            loaded = true;
            if (adListener != null) adListener.onAdLoaded();
        });
    }

    /** Shows the placeholder once; closing it reports onAdClosed. */
    public final void show() {
        if (!loaded) return;
        loaded = false;
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(placeholder(dialog.getContext(), "Interstitial ad " + adUnitId, dialog::dismiss));
        dialog.setOnDismissListener(d -> {
            if (adListener != null) adListener.onAdClosed();
        });
        dialog.show();
        if (adListener != null) adListener.onAdOpened();
    }

    /** A plain page naming the ad, with a Close button that runs [close]. */
    static LinearLayout placeholder(Context context, String label, Runnable close) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        TextView text = new TextView(context);
        text.setText(label);
        page.addView(text);
        Button button = new Button(context);
        button.setText("Close");
        button.setOnClickListener(v -> close.run());
        page.addView(button);
        return page;
    }
}
