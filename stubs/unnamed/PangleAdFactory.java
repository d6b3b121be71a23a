// Stand-in for the AdMob Pangle adapter's PangleAdFactory (adapter not served; an obfuscated internal class in package unnamed).
package unnamed;

public final class PangleAdFactory {
}
