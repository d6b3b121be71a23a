/*
 * Handles interstitial show, dismiss and show-failure events for two ad backends, choosing the
 * behaviour by mode. The first constructor sets mode 0 for the mediation pool, and the second sets
 * mode 1 for the MaxAdManager. The source and owner fields hold different types in each mode, and
 * each handler casts them to match its mode. In mode 0, the AdPoolManager's isShowing flag is set
 * on show and cleared on dismiss or failure. In mode 1, the manager's currentAd is cleared, and a
 * new interstitial is requested after dismiss or failure.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;

public final class InterstitialAdCallback extends AdListener2 {
    public final int mode;
    public final Object source;
    public final String placement;
    public final ConsentCallbackInvoker onShown;
    public final Object owner;
    public final ConsentCallbackInvoker onDismiss;
    public final ConsentResultCallback onFailure;


    public InterstitialAdCallback(
            ConsentCallbackInvoker onInterstitialClose,
            ConsentResultCallback onFailure,
            AdPoolManager adPoolManager,
            ConsentCallbackInvoker onDismiss,
            String str,
            ConsentCallbackInvoker consentCallbackInvoker) {
        // In mode 0, source is the close callback run after dismissal or failure, and owner is the
        // AdPoolManager whose state is updated.
        this.mode = 0;
        this.source = onInterstitialClose;
        this.onFailure = onFailure;
        this.owner = adPoolManager;
        this.onDismiss = onDismiss;
        this.placement = str;
        this.onShown = consentCallbackInvoker;
    }

    public InterstitialAdCallback(
        MaxAdManager maxAdManager,
        String str,
        ConsentCallbackInvoker consentCallbackInvoker,
        Activity activity,
        ConsentCallbackInvoker onDismiss,
        ConsentResultCallback onFailure) {
        // In mode 1, source is the MaxAdManager that is reset and reloaded, and owner is the
        // Activity passed to its loadInterstitial.
        this.mode = 1;
        this.source = maxAdManager;
        this.placement = str;
        this.onShown = consentCallbackInvoker;
        this.owner = activity;
        this.onDismiss = onDismiss;
        this.onFailure = onFailure;
    }

    public final void onAdDismissed(Object ad) {
        MediatedAd interstitialAd;
        var actor = this.owner;
        var onClose = this.onDismiss;
        var adPoolManager = this.source;

        // Any mode other than 0 takes the MaxAdManager path; the constructors only ever set 0 or
        // 1.
        switch (this.mode) {
            case 0:
                interstitialAd = (MediatedAd) ad;
                // getClass() throws NullPointerException on a null ad before any side effect takes
                // place.
                interstitialAd.getClass();
                AppLog.log("AdmobMediation interstitial dismissed");
                // The caller's dismiss callback runs before the pool's close callback, and
                // isShowing is cleared only after both have run.
                onClose.invoke();
                var onInterstitialClose = (ConsentCallbackInvoker) adPoolManager;
                onInterstitialClose.invoke();
                var adPool = (AdPoolManager) actor;
                adPool.isShowing.set(false);
                return;
            default:
                interstitialAd = (MediatedAd) ad;
                interstitialAd.getClass();
                AppLog.log("MaxInterstitialAd dismissed");
                var adManager = (MaxAdManager) adPoolManager;
                // currentAd is cleared before a replacement interstitial is requested with the
                // owner Activity, and the dismiss callback fires only after that request.
                adManager.currentAd = null;
                adManager.loadInterstitial((Activity) actor);
                onClose.invoke();
                return;
        }
    }

    public final void onAdFailedToShow(Object ad, String str) {
        MediatedAd interstitialAd;
        var onFailure = this.onFailure;
        var actor = this.owner;
        var adPoolManager = this.source;

        switch (this.mode) {
            case 0:
                interstitialAd = (MediatedAd) ad;
                interstitialAd.getClass();
                // A null error message also throws here, before anything is logged or any callback
                // runs.
                str.getClass();
                Log.i(Logger.INSTANCE.tag, "AdmobMediation onAdFailedToShow " + str);
                var onInterstitialClose = (ConsentCallbackInvoker) adPoolManager;
                // The pool's close callback runs first, then onFailure receives the message, and
                // the showing flag is reset last.
                onInterstitialClose.invoke();
                onFailure.invoke(str);
                var adPool = (AdPoolManager) actor;
                adPool.isShowing.set(false);
                return;
            default:
                interstitialAd = (MediatedAd) ad;
                interstitialAd.getClass();
                str.getClass();
                var adManager = (MaxAdManager) adPoolManager;
                // In this mode, failure is handled like dismissal: the current ad is dropped and a
                // new one requested before the message is passed on.
                adManager.currentAd = null;
                adManager.loadInterstitial((Activity) actor);
                onFailure.invoke(str);
                return;
        }
    }

    public final void onAdShown(Object ad) {
        MediatedAd interstitialAd;
        var placement = this.placement;
        var consent = this.onShown;
        var adPoolManager = this.source;

        switch (this.mode) {
            case 0: {
                interstitialAd = (MediatedAd) ad;
                interstitialAd.getClass();
                AppLog.log("AdmobMediation interstitial showed");
                var actor = this.owner;
                var adPool = (AdPoolManager) actor;
                // The pool's loaded interstitial reference is dropped once it shows. interCount
                // goes up by one and is published both as a user property and through reportCount.
                adPool.loadedInterstitial = null;
                Analytics.logEventScreen("interstitial");
                HashMap map = new HashMap<>();
                map.put("placement", placement);
                var params = AppServiceLocator.toParams(map);
                Analytics.logFirebaseEvent(params, "show_interstitial");
                adPool.interCount = adPool.interCount + 1;
                Analytics.setUserProperty2("inter_count", String.valueOf(adPool.interCount));
                consent.invoke();
                AdPoolManager.reportCount(adPool, "inter_count");
                adPool.isShowing.set(true);
                return;
            }
            default: {
                interstitialAd = (MediatedAd) ad;
                interstitialAd.getClass();
                AppLog.log("MaxInterstitialAd showed");
                var adManager = (MaxAdManager) adPoolManager;
                // Unlike dismissal, showing clears currentAd without requesting a new
                // interstitial; the reload waits for dismiss or failure.
                adManager.currentAd = null;
                Analytics.logEventScreen("interstitial");
                HashMap map = new HashMap<>();
                map.put("placement", placement);
                var params = AppServiceLocator.toParams(map);
                Analytics.logFirebaseEvent(params, "show_interstitial");
                consent.invoke();
                return;
            }
        }
    }
}
