package unnamed;

/**
 * Receives ad lifecycle events; a failed load also reports an int and a String.
 */
public interface AdEventListener {
    void onAdClicked();

    void onAdClosed();

    void onAdFailedToLoad(int i, String str);

    void onAdLoaded();

    void onAdOpened();

    /** An ad impression; most listeners ignore it. */
    default void onAdImpression() {
    }

    /** The ad earned revenue; by default it is reported to analytics. */
    default void onAdRevenue(Object ad, AdRevenueData revenue) {
        Analytics.logAdRevenue(revenue);
    }
}
