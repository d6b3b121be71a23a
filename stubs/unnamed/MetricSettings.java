// Stand-in for the Vungle SDK's metric settings (SDK not served; an obfuscated internal class in package unnamed).
package unnamed;

public final class MetricSettings {
}
