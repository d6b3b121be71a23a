// Stand-in for FFmpegKit's com.arthenica.ffmpegkit.FFprobeKit (not served): runs the machine's ffprobe.
package com.arthenica.ffmpegkit;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Runs the machine's ffprobe as a child process, where FFprobeKit runs it inside the app through
 * its native library.
 */
public final class FFprobeKit {
    private FFprobeKit() {
    }

    /** Probes the format and streams of a local path or URL through ffprobe's JSON output. */
    public static MediaInformationSession getMediaInformation(String path) {
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-hide_banner",
                    "-print_format", "json", "-show_format", "-show_streams", path).start();
            process.getOutputStream().close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                in.transferTo(out);
            }
            if (process.waitFor() != 0) {
                return new MediaInformationSession(null);
            }
            JSONObject json = new JSONObject(out.toString(StandardCharsets.UTF_8.name()));
            return new MediaInformationSession(json.has("format") ? new MediaInformation(json) : null);
        } catch (Exception e) {
            if (e instanceof InterruptedException) Thread.currentThread().interrupt();
            return new MediaInformationSession(null);
        }
    }
}
