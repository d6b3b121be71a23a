package unnamed

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd

/** A MAX rewarded ad and its listener state; [onStop] hears whether the reward was earned. */
class RewardedAdHolder(adUnitId: String) : FullscreenAdHolder(adUnitId, "rewarded"), MaxRewardedAdListener {
    var maxAd: MaxRewardedAd? = null
    var onStop: RewardStopListener? = null

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        // Without a stop listener the earned reward is not recorded anywhere.
        onStop?.flag?.rewarded = true
    }

    override fun onAdHidden(ad: MaxAd) {
        super.onAdHidden(ad)
        // Runs after the base handling and reads the flag that onUserRewarded may have set.
        onStop?.invoke()
    }
}
