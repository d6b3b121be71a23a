// Stand-in for the AdMob Pangle adapter's init listener (adapter not served; an obfuscated internal class in package unnamed).
package unnamed;

import com.google.android.gms.ads.AdError;

public interface InitializationListener {
    void onInitializeSuccess();

    void onInitializeFailed(AdError adError);
}
