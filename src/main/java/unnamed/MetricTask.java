/*
 * Captures a metric type, timestamp, settings and message and passes them to MetricReporter.report
 * when run, so the report can happen later or on another thread with the values fixed at
 * construction.
 */
package unnamed;

import com.vungle.ads.internal.protos.Sdk$SDKMetric;

public final class MetricTask
        implements Runnable {

    public final MetricSettings settings;
    public final Sdk$SDKMetric.b metricType;
    public final String message;
    public final long timestamp;

    public MetricTask(Sdk$SDKMetric.b metricType, long timestamp, MetricSettings settings, String message) {
        this.metricType = metricType;
        this.timestamp = timestamp;
        this.settings = settings;
        this.message = message;
    }

    @Override
    public final void run() {
        MetricReporter.report(metricType, timestamp, settings, message);
    }
}
