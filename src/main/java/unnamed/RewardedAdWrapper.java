/*
 * Adapts a Pangle PAGRewardedAd to the Google mediation rewarded-ad interface. It keeps the
 * configuration, load callback, bridge and factory it is given; the SDK initializer argument is
 * not kept.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;

public final class RewardedAdWrapper implements MediationRewardedAd {
    public final MediationRewardedAdConfiguration configuration;
    public final MediationAdLoadCallback loadCallback;
    public final PangleSdkBridge adapterCallbacks;
    /**
     * Not set by the constructor, so it starts null.
     */
    public MediationRewardedAdCallback callback;
    public final PangleAdFactory options;
    public PAGRewardedAd rewardedAd;

    public RewardedAdWrapper(
            MediationRewardedAdConfiguration configuration,
            MediationAdLoadCallback loadCallback,
            PangleSdkInitializer sdkInitializer,
            PangleSdkBridge adapterCallbacks,
            PangleAdFactory options) {
        this.configuration = configuration;
        this.loadCallback = loadCallback;
        this.adapterCallbacks = adapterCallbacks;
        this.options = options;
    }

    @Override
    public final void showAd(Context context) {
        // rewardedAd must be assigned before showAd is called. The listener is attached before
        // show, so interaction events from the show reach it.
        rewardedAd.setAdInteractionListener(
                new SwitchAdListener(
                        this,
                        4));

        // A non-Activity context is not passed on; show gets null instead.
        if (context instanceof Activity) {
            rewardedAd.show((Activity) context);
        } else {
            rewardedAd.show(null);
        }
    }
}
