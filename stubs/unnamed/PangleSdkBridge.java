// Stand-in for the AdMob Pangle adapter's PangleSdkBridge (adapter not served; an obfuscated internal class in package unnamed).
package unnamed;

public final class PangleSdkBridge {
}
