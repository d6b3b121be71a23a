/*
 * Bridges SDK initialisation to an ad load. On success it builds an interstitial or rewarded ad,
 * registers the waiting loader as that ad's listener and starts the load. On failure it logs the
 * error and passes it to the loader's load callback. The kind field picks the branch: 0 means the
 * interstitial loader and any other value the rewarded loader. The callback and adRequest fields
 * must therefore hold the matching types, or the casts throw ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.ads.mediation.vungle.VungleMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.vungle.ads.InterstitialAd;

public final class AdInitCallback
implements AdLoadCallback {

    public final String adUnit;
    public final String placementId;
    public final Context context;
    public final Callback callback;
    public final String appId;
    public final Object adRequest;
    public final int kind;

    public AdInitCallback(Callback callback, Context context, String appId, Object adRequest, String placementId, String adUnit, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.context = context;
        this.appId = appId;
        this.adRequest = adRequest;
        this.placementId = placementId;
        this.adUnit = adUnit;
    }

    @Override
    public final void onInitializeError(AdError adError) {

        switch (this.kind) {
            case 0: {
                Callback callback = this.callback;
                Log.w(VungleMediationAdapter.TAG, adError.toString());
                ((RtbInterstitialAd) callback).loadCallback.onFailure(adError);
                break;
            }
            default: {
                Callback callback = this.callback;
                Log.w(VungleMediationAdapter.TAG, adError.toString());
                ((RtbRewardedAd) callback).loadCallback.onFailure(adError);
            }

        }

    }

    @Override
    public final void onInitializeSuccess() {
        switch (this.kind) {
            case 0: {
                RtbInterstitialAd interstitialLoader = (RtbInterstitialAd) this.callback;
                Context context = this.context;
                String appId = this.appId;
                String adUnit = this.adUnit;
                InterstitialAdConfig adConfig = (InterstitialAdConfig) this.adRequest;
                // Each getClass() call throws NullPointerException at once if its value is null,
                // so nothing is built from a missing value.
                interstitialLoader.factory.getClass();
                context.getClass();
                appId.getClass();
                adConfig.getClass();
                // The ad is stored on the loader so it outlives this callback. The loader becomes
                // its listener before load is called, so any event the load produces reaches the
                // loader.
                interstitialLoader.interstitialAd = new InterstitialAd(context, appId, adConfig);
                interstitialLoader.interstitialAd.setAdListener(interstitialLoader);
                // TextUtils.isEmpty is true for both null and "", so the watermark is set only for
                // a real ad unit string.
                if (!TextUtils.isEmpty((CharSequence) adUnit)) {
                    interstitialLoader.interstitialAd.getAdConfig().setWatermark(adUnit);
                }
                interstitialLoader.interstitialAd.load(this.placementId);
                break;
            }
            default: {
                RtbRewardedAd rewardedLoader = (RtbRewardedAd) this.callback;
                Context context = this.context;
                String appId = this.appId;
                // Here the two strings swap roles compared with the interstitial branch:
                // placementId becomes the user id (only when non-empty) and adUnit is the argument
                // to load.
                String placementId = this.placementId;
                VungleFactory factory = rewardedLoader.factory;
                RewardedAdConfig adConfig = (RewardedAdConfig) this.adRequest;
                factory.getClass();
                context.getClass();
                appId.getClass();
                rewardedLoader.rewardedAd = new VungleRewardedAd(context, appId, adConfig);
                rewardedLoader.rewardedAd.setAdListener(rewardedLoader);
                if (!TextUtils.isEmpty((CharSequence) placementId)) {
                    rewardedLoader.rewardedAd.setUserId(placementId);
                }
                rewardedLoader.rewardedAd.load(this.adUnit);
            }

        }

    }
}
