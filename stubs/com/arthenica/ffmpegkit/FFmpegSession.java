// Stand-in for FFmpegKit's com.arthenica.ffmpegkit.FFmpegSession (not served): a finished run.
package com.arthenica.ffmpegkit;

/**
 * Unlike FFmpegKit's session, keeps only code and logs.
 */
public class FFmpegSession {
    private final ReturnCode returnCode;
    private final String logs;

    public FFmpegSession(ReturnCode returnCode, String logs) {
        this.returnCode = returnCode;
        this.logs = logs;
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public String getAllLogsAsString() {
        return logs;
    }
}
