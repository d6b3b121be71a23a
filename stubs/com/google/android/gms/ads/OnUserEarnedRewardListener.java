// Stand-in for play-services-ads' OnUserEarnedRewardListener (added in a later release than the served 19.0.1).
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
