// Stand-in for FFmpegKit's com.arthenica.ffmpegkit.ReturnCode (not served): the exit code of one run.
package com.arthenica.ffmpegkit;

public class ReturnCode {
    private final int value;

    public ReturnCode(int value) {
        this.value = value;
    }

    /** 0 on success, 255 when the run was cancelled. */
    public int getValue() {
        return value;
    }
}
