// Stand-in for the AdMob ironSource adapter's init callback (adapter not served; an obfuscated internal class in package unnamed).
package unnamed;

public interface InitCallback {
    void onInitializeSuccess();
}
