// Stand-in for the AdMob Vungle adapter's common base of its RTB loaders (adapter not served; an obfuscated internal class in package unnamed).
package unnamed;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;

public class Callback {
    public final VungleFactory factory;
    public final MediationAdLoadCallback loadCallback;

    public Callback(VungleFactory factory, MediationAdLoadCallback loadCallback) {
        this.factory = factory;
        this.loadCallback = loadCallback;
    }
}
