// Stand-in for FFmpegKit's com.arthenica.ffmpegkit.FFmpegKit (not served): runs each command with the machine's ffmpeg.
package com.arthenica.ffmpegkit;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.SafDescriptor;

/**
 * Runs each command as a separate ffmpeg process found on the machine's path, where FFmpegKit runs
 * ffmpeg inside the app through its native library; the process's exit code and combined output
 * become the session.
 */
public final class FFmpegKit {
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d{2}):(\\d{2}(?:\\.\\d+)?)");
    private static final Pattern SAF = Pattern.compile("saf:(\\d+)(\\.\\w+)?");

    private FFmpegKit() {
    }

    /** Runs one ffmpeg command line synchronously and returns its code and logs. */
    public static FFmpegSession execute(String command) {
        List<String> args = new ArrayList<>();
        args.add("ffmpeg");
        args.add("-nostdin");
        List<File> safTemps = new ArrayList<>();
        List<SafDescriptor> safTargets = new ArrayList<>();
        for (String arg : parseArguments(command)) {
            Matcher saf = SAF.matcher(arg);
            SafDescriptor target = saf.matches() ? FFmpegKitConfig.i.get(Integer.parseInt(saf.group(1))) : null;
            // FFmpegKit hands a registered "saf:" id to ffmpeg as an open file descriptor; here a
            // file Uri becomes its path, and any other Uri becomes a temporary file that is copied
            // to the Uri only after a run that exits with 0.
            if (target != null && "file".equals(target.uri.getScheme())) {
                arg = target.uri.getPath();
            } else if (target != null) {
                // ffmpeg cannot open a content Uri: it writes a temporary file that is copied there.
                File temp = new File(System.getProperty("java.io.tmpdir"),
                        "saf_" + saf.group(1) + "_" + System.nanoTime() + (saf.group(2) == null ? "" : saf.group(2)));
                safTemps.add(temp);
                safTargets.add(target);
                arg = temp.getAbsolutePath();
            }
            args.add(arg);
        }
        StringBuilder logs = new StringBuilder();
        int code;
        Process process = null;
        try {
            process = new ProcessBuilder(args).redirectErrorStream(true).start();
            FFmpegKitConfig.running.add(process);
            readLogs(process.getInputStream(), logs);
            code = process.waitFor();
        } catch (Exception e) {
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
                if (process != null) process.destroy();
            }
            logs.append(e).append('\n');
            code = 1;
        } finally {
            if (process != null) FFmpegKitConfig.running.remove(process);
        }
        // A cancelled run ends with 255, as in FFmpegKit.
        if (process != null && FFmpegKitConfig.cancelled.remove(process)) code = 255;
        for (int k = 0; k < safTemps.size(); k++) {
            File temp = safTemps.get(k);
            if (code == 0 && temp.exists()) {
                SafDescriptor target = safTargets.get(k);
                try (InputStream in = new FileInputStream(temp);
                     OutputStream out = target.resolver.openOutputStream(target.uri, "wt")) {
                    in.transferTo(out);
                } catch (Exception e) {
                    logs.append("saf copy failed: ").append(e).append('\n');
                    code = 1;
                }
            }
            temp.delete();
        }
        return new FFmpegSession(new ReturnCode(code), logs.toString());
    }

    /** Collects the output lines and reports each "time=" progress line to the statistics callback. */
    private static void readLogs(InputStream stream, StringBuilder logs) throws java.io.IOException {
        Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8);
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = reader.read()) != -1) {
            if (c != '\r' && c != '\n') {
                line.append((char) c);
                continue;
            }
            if (line.length() == 0) continue;
            logs.append(line).append('\n');
            Matcher m = TIME.matcher(line);
            StatisticsCallback callback = FFmpegKitConfig.h;
            if (m.find() && callback != null) {
                double ms = (Long.parseLong(m.group(1)) * 3600 + Long.parseLong(m.group(2)) * 60
                        + Double.parseDouble(m.group(3))) * 1000;
                callback.apply(new Statistics(ms));
            }
            line.setLength(0);
        }
        if (line.length() > 0) logs.append(line).append('\n');
    }

    /** Splits a command line into arguments; single or double quotes group, a backslash outside them escapes. */
    static List<String> parseArguments(String command) {
        List<String> out = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean inArg = false;
        char quote = 0;
        for (int k = 0; k < command.length(); k++) {
            char c = command.charAt(k);
            if (quote != 0) {
                if (c == quote) quote = 0; else current.append(c);
            } else if (c == '\'' || c == '"') {
                quote = c;
                inArg = true;
            } else if (c == '\\' && k + 1 < command.length()) {
                current.append(command.charAt(++k));
                inArg = true;
            } else if (Character.isWhitespace(c)) {
                if (inArg) out.add(current.toString());
                current.setLength(0);
                inArg = false;
            } else {
                current.append(c);
                inArg = true;
            }
        }
        if (inArg) out.add(current.toString());
        return out;
    }
}
