// Stand-in for the ironSource SDK (not served): the demand-only banner layout, a plain frame.
package com.ironsource.mediationsdk.demandOnly;

import android.content.Context;
import android.widget.FrameLayout;

public class ISDemandOnlyBannerLayout extends FrameLayout {
    public ISDemandOnlyBannerLayout(Context context) {
        super(context);
    }
}
