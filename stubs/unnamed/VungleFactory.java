// Stand-in for the AdMob Vungle adapter's ad factory (adapter not served; an obfuscated internal class in package unnamed).
package unnamed;

public final class VungleFactory {
}
