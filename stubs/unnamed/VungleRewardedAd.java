// Stand-in for the Vungle SDK's rewarded ad (SDK not served; an obfuscated internal class in package unnamed).
package unnamed;

import android.content.Context;

import com.vungle.ads.BaseAd;

public class VungleRewardedAd extends BaseAd {
    private String userId;

    public VungleRewardedAd(Context context, String placementId, RewardedAdConfig adConfig) {
        super(context, placementId, adConfig);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
