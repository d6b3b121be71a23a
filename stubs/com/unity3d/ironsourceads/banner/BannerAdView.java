// Stand-in for the ironSource (Unity LevelPlay) SDK (not served): a banner view, a plain frame that holds its listener.
package com.unity3d.ironsourceads.banner;

import android.content.Context;
import android.widget.FrameLayout;

public class BannerAdView extends FrameLayout {
    private BannerAdViewListener listener;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setListener(BannerAdViewListener listener) {
        this.listener = listener;
    }

    public BannerAdViewListener getListener() {
        return listener;
    }
}
