// Stand-in for FFmpegKit's com.arthenica.ffmpegkit.StatisticsCallback (not served).
package com.arthenica.ffmpegkit;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
