// Stand-in for the AdMob Vungle adapter's RTB interstitial loader (adapter not served; an obfuscated internal class in package unnamed).
package unnamed;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.vungle.ads.InterstitialAd;

public class RtbInterstitialAd extends Callback {
    public InterstitialAd interstitialAd;

    public RtbInterstitialAd(VungleFactory factory, MediationAdLoadCallback loadCallback) {
        super(factory, loadCallback);
    }
}
