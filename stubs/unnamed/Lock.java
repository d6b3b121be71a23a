// Stand-in for the AdMob ironSource adapter's banner lock object (adapter not served; an obfuscated internal class in package unnamed).
package unnamed;

public final class Lock {
}
