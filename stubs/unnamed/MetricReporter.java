// Stand-in for the Vungle SDK's metric reporter (SDK not served; an obfuscated internal class in package unnamed): metrics go to the log, there is no server.
package unnamed;

import com.vungle.ads.internal.protos.Sdk$SDKMetric;

public final class MetricReporter {
    public static void report(Sdk$SDKMetric.b metricType, long value, MetricSettings settings, String message) {
        DebugLog.log("Vungle metric " + metricType + " " + value + " " + message);
    }
}
