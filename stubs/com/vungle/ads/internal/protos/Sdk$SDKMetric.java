// Stand-in for the Vungle SDK (not served): its metric message; b is the metric type.
package com.vungle.ads.internal.protos;

public class Sdk$SDKMetric {
    public enum b { UNKNOWN_METRIC_TYPE, AD_REQUEST_TO_RESPONSE_DURATION_MS, AD_LOAD_TO_CALLBACK_ADO_DURATION_MS }
}
