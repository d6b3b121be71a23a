// Stand-in for the AdMob Pangle adapter's PangleSdkInitializer (adapter not served; an obfuscated internal class in package unnamed).
package unnamed;

public final class PangleSdkInitializer {
}
