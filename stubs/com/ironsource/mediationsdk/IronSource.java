// Stand-in for the ironSource SDK (not served): the consent flag the app passes on.
package com.ironsource.mediationsdk;

public final class IronSource {
    private static volatile Boolean consent;

    public static void setConsent(boolean consent) {
        IronSource.consent = consent;
    }

    public static Boolean getConsent() {
        return consent;
    }
}
