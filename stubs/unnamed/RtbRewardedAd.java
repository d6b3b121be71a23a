// Stand-in for the AdMob Vungle adapter's RTB rewarded loader (adapter not served; an obfuscated internal class in package unnamed).
package unnamed;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;

public class RtbRewardedAd extends Callback {
    public VungleRewardedAd rewardedAd;

    public RtbRewardedAd(VungleFactory factory, MediationAdLoadCallback loadCallback) {
        super(factory, loadCallback);
    }
}
