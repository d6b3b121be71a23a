// Stand-in for the AdMob Vungle adapter's SDK-init listener (adapter not served; an obfuscated internal class in package unnamed).
package unnamed;

import com.google.android.gms.ads.AdError;

public interface AdLoadCallback {
    void onInitializeSuccess();

    void onInitializeError(AdError adError);
}
