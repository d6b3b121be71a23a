// Stand-in for the AdMob ironSource mediation adapter (not served): its init flag.
package com.google.ads.mediation.ironsource;

import java.util.concurrent.atomic.AtomicBoolean;

public class IronSourceMediationAdapter {
    public static final AtomicBoolean isInitialized = new AtomicBoolean(false);
}
