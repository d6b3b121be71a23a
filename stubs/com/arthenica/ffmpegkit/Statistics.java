// Stand-in for FFmpegKit's com.arthenica.ffmpegkit.Statistics (not served): one progress report.
package com.arthenica.ffmpegkit;

public class Statistics {
    /**
     * Holds only the time, unlike FFmpegKit's Statistics, which also has size, bitrate and speed.
     */
    private final double time;

    public Statistics(double time) {
        this.time = time;
    }

    /** Position reached in the output, in milliseconds. */
    public double getTime() {
        return time;
    }
}
