// Stand-in for the AdMob Pangle adapter's merged interaction listener (adapter not served; an obfuscated internal class in package unnamed): kind 4 forwards a rewarded ad's events to RewardedAdWrapper's callback.
package unnamed;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;

public final class SwitchAdListener implements PAGRewardedAdInteractionListener {
    public final Object owner;
    public final int kind;

    public SwitchAdListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    private MediationRewardedAdCallback callback() {
        return ((RewardedAdWrapper) owner).callback;
    }

    @Override
    public void onAdShowed() {
        if (callback() != null) {
            callback().onAdOpened();
            callback().reportAdImpression();
        }
    }

    @Override
    public void onAdClicked() {
        if (callback() != null) callback().reportAdClicked();
    }

    @Override
    public void onAdDismissed() {
        if (callback() != null) callback().onAdClosed();
    }
}
