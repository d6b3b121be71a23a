// Stand-in for FFmpegKit's com.arthenica.ffmpegkit.FFmpegKitConfig (not served); h, a and i are the obfuscated fields the app writes.
package com.arthenica.ffmpegkit;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.SafDescriptor;

public final class FFmpegKitConfig {
    /** Global statistics callback, called with each progress report of a running command. */
    public static volatile StatisticsCallback h;
    /** Generator of the ids used in "saf:<id>.<ext>" arguments. */
    public static final AtomicInteger a = new AtomicInteger(1);
    /** The registered "saf:" ids and their Uris. */
    public static final Map<Integer, SafDescriptor> i = new ConcurrentHashMap<>();

    static final Set<Process> running = ConcurrentHashMap.newKeySet();
    static final Set<Process> cancelled = ConcurrentHashMap.newKeySet();

    private FFmpegKitConfig() {
    }

    /** Stops the running ffmpeg processes; session id 0 means all of them. */
    public static void nativeFFmpegCancel(long sessionId) {
        // The session id is ignored, so every running command is stopped, not just the given
        // session.
        for (Process process : running) {
            cancelled.add(process);
            process.destroy();
        }
    }
}
