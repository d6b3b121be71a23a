// Stand-in for the Vungle SDK's ad options (SDK not served; an obfuscated internal class in package unnamed).
package unnamed;

public class InterstitialAdConfig extends com.vungle.ads.AdConfig {
}
