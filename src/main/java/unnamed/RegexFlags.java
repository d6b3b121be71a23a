/*
 * Bundles small, unrelated implementations behind many library interfaces, alongside static
 * helpers. Instances behave the same whichever constructor built them, except that classId picks
 * the data type in createLoader and the text of toString. On the ExoPlayer Loader side, load
 * records the elapsed-realtime clock once into Flags under Flags.lock, and the callbacks ignore
 * results and never retry. The static helpers stand alone: a byte-wise binary search over sorted,
 * newline-terminated entries, a regex flag adjustment, codec creation and a two-point Path.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.graphics.Path;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.text.Spanned;
import android.util.Log;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.StringLoader;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.time.WallTimeClock;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter;
import com.google.android.exoplayer2.mediacodec.SynchronousMediaCodecAdapter;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.Loader;
import com.google.android.exoplayer2.upstream.UdpDataSource;
import com.google.android.exoplayer2.util.TraceUtil;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class RegexFlags implements Source, com.google.android.datatransport.runtime.time.Clock, Observer, MediaSeeker, Loader.Callback<Loader.Loadable>, Loader.Loadable, InstallDiagnostics, DecoderFactory, MediaCodecAdapter.Factory, BufferFactory, ValueProvider {
    /**
     * Selects behavior in createLoader (18, 19, other) and toString (14, 15, other); no other
     * member reads it.
     */
    public final int classId;

    public RegexFlags(ClassMarker marker) {
        // Fixed at 6, which matches no case in createLoader or toString, so both take their
        // default branch.
        this.classId = 6;
    }

    /**
     * Binary search over newline-separated entries, matching the labels of the domain
     * from labelIndex on, joined by dots. Returns the matching entry or null.
     */
    public static final String binarySearch(byte[] entries, byte[][] labels, int labelIndex) {
        // The range [low, high) covers byte offsets, and each probe backs up from the middle to
        // the previous newline, or to -1, to find the start of a whole entry.
        int high = entries.length;
        int low = 0;
        while (low < high) {
            int mid;
            for (mid = (low + high) / 2; mid > -1 && entries[mid] != 10; mid--) {
            }
            int start = mid + 1;
            int length = 1;
            int end;
            // Scans forward to the entry's terminating newline; every entry, the last included,
            // must end with byte 10 for this scan to stop inside the array.
            while (true) {
                end = start + length;
                if (entries[end] == 10) {
                    break;
                }
                length++;
            }
            int entryLength = end - start;
            int currentLabel = labelIndex;
            boolean expectDot = false;
            int labelByte = 0;
            int entryByte = 0;
            int compare;
            // Compares the labels from labelIndex on with the entry, byte by byte; between two
            // labels a '.' (byte 46) is compared first.
            while (true) {
                int current;
                if (expectDot) {
                    current = 46;
                    expectDot = false;
                } else {
                    current = labels[currentLabel][labelByte] & 0xff;
                }
                compare = current - (entries[start + entryByte] & 0xff);
                if (compare != 0) {
                    break;
                }
                entryByte++;
                labelByte++;
                if (entryByte == entryLength) {
                    break;
                }
                if (labels[currentLabel].length != labelByte) {
                    continue;
                }
                if (currentLabel == labels.length - 1) {
                    break;
                }
                currentLabel++;
                // Set to -1 because the dot takes the next compare, and the increment after it
                // brings labelByte to 0 for the new label's first byte.
                labelByte = -1;
                expectDot = true;
            }
            // A positive difference means the domain sorts after this entry, so the search moves
            // past its newline; a negative one falls through to high = mid.
            if (compare >= 0) {
                if (compare > 0) {
                    low = end + 1;
                    continue;
                }
                // On an equal prefix the remaining lengths decide: more label bytes left means the
                // domain is longer and sorts after the entry, and fewer means it sorts before.
                int entryRemaining = entryLength - entryByte;
                int labelsRemaining = labels[currentLabel].length - labelByte;
                currentLabel++;
                int labelCount = labels.length;
                for (; currentLabel < labelCount; currentLabel++) {
                    labelsRemaining += labels[currentLabel].length;
                }
                if (labelsRemaining >= entryRemaining) {
                    if (labelsRemaining <= entryRemaining) {
                        // Example: with entries "co\nuk\n" and labels {"uk"}, the probe lands on
                        // 'u' and the entry spans bytes 3 to 4. Both bytes match with nothing left
                        // on either side, so "uk" is returned.
                        return new String(entries, start, entryLength, StandardCharsets.UTF_8);
                    }
                    low = end + 1;
                    continue;
                }
            }
            // mid is the newline before this entry or -1, so the new upper bound excludes the
            // entry just probed.
            high = mid;
        }
        return null;
    }

    // Adds flag 0x40 whenever flag 2 is set.
    public static final int ensureUnicodeCase(int flags) {
        // Example: flags 3 becomes 0x43, while 1 and 0x40 come back unchanged.
        return (flags & 2) != 0 ? flags | 0x40 : flags;
    }

    public static MediaCodec createCodec(MediaCodecAdapter.Configuration config) throws IOException {
        String name = config.codecInfo.name;
        // The trace section, named after the codec, spans only the createByCodecName call.
        TraceUtil.beginSection("createCodec:" + name);
        MediaCodec codec = MediaCodec.createByCodecName(name);
        TraceUtil.endSection();
        return codec;
    }

    /**
     * Builds one straight segment from the start point to the end point.
     */
    public static Path createLine(float startX, float startY, float endX, float endY) {
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        return path;
    }

    @Override
    public Object createPipeDigest() {
        try {
            // When the algorithm is missing, the exception goes to TokenLogListener.throwRuntime;
            // the null return runs only if that call returns.
            return new DigestHasher(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            TokenLogListener.throwRuntime(e);
            return null;
        }
    }

    @Override
    public void onCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public BufferFactory createFallbackFactory() {
        return new DefaultBufferFactory();
    }

    @Override
    public void onInstallResult(int resultCode, Object downloadProfileResult) {
        String message;
        // Codes 1 to 8, 10 and 11 get names; 9 and any other code log an empty message at debug
        // level.
        switch (resultCode) {
            case 1:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                message = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                message = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                message = "";
                break;
        }
        // Codes 6 to 8 log at error level with downloadProfileResult as the throwable, so for them
        // it must be a Throwable or null or the cast fails.
        if (resultCode != 6 && resultCode != 7 && resultCode != 8) {
            Log.d("ProfileInstaller", message);
        } else {
            Log.e("ProfileInstaller", message, (Throwable) downloadProfileResult);
        }
    }

    @Override
    public SeekMap createSeekMap() {
        // Gives the extractor an unseekable map; the argument is its duration.
        return new SeekMap.Unseekable(-9223372036854775807L);
    }

    public RegexFlags(int classId) {
        this.classId = classId;
    }

    @Override
    public long getDurationUs(ExtractorInput input) {
        // Returns -1 for any input without reading from it.
        return -1L;
    }

    @Override
    public ModelLoader createLoader(MultiModelLoaderFactory factory) {
        // Each branch wraps in a StringLoader the loader the factory builds from Uri to the chosen
        // data: asset file descriptors for 18, parcel file descriptors for 19 and input streams
        // for any other value.
        switch (this.classId) {
            case 18:
                return new StringLoader<>(factory.build(Uri.class, AssetFileDescriptor.class));
            case 19:
                return new StringLoader<>(factory.build(Uri.class, ParcelFileDescriptor.class));
            default:
                return new StringLoader<>(factory.build(Uri.class, InputStream.class));
        }
    }

    public boolean isStyledText(CharSequence sequence) {
        // True only when the sequence implements Spanned; a plain String gives false.
        return sequence instanceof Spanned;
    }

    @Override
    public void onScrollLimit(int i, int i2, int i3, boolean z) {
    }

    @Override
    public void onScrollProgress(int i, int i2, int i3, int i4) {
    }

    // Opens two channels on neighbouring ports; the one on the even port is returned with the other as its pair.
    @Override
    public Buffer3 createBuffer(int trackId) throws UdpDataSource.UdpDataSourceException {
        // If the first channel's local port is 5004, the pair opens on 5005 and the first channel
        // is returned. If it is 5005, the pair opens on 5004 and the second channel is returned.
        UdpChannel first = new UdpChannel();
        UdpChannel second = new UdpChannel();
        boolean firstIsEven = false;
        try {
            DataSpec request = PortRequests.forPort(0);
            first.dataSource.open(request);
            int port = first.getLocalPort();
            if (port % 2 == 0) {
                firstIsEven = true;
            }
            DataSpec pairRequest = PortRequests.forPort(firstIsEven ? port + 1 : port - 1);
            second.dataSource.open(pairRequest);
            if (firstIsEven) {
                first.pairedChannel = second;
                return first;
            }
            second.pairedChannel = first;
            return second;
        } catch (IOException e) {
            // Either open can fail, so both channels go to closeQuietly before the exception is
            // rethrown, including one that never opened.
            Util.closeQuietly(first);
            Util.closeQuietly(second);
            throw e;
        }
    }

    @Override
    public Object get() {
        WallTimeClock clock = new WallTimeClock();
        HashMap map = new HashMap<>();
        Set set = Collections.EMPTY_SET;
        if (set != null) {
            // Three priorities get entries. Only VERY_LOW carries the DEVICE_IDLE flag, and
            // DEFAULT and HIGHEST differ only in their first value (30000 against 1000).
            PriorityConfig defaultConfig = new PriorityConfig(30000L, 86400000L, set);
            map.put(Priority.DEFAULT, defaultConfig);
            if (set != null) {
                PriorityConfig highestConfig = new PriorityConfig(1000L, 86400000L, set);
                map.put(Priority.HIGHEST, highestConfig);
                if (set != null) {
                    SchedulerConfig.Flag[] flags = {SchedulerConfig.Flag.DEVICE_IDLE};
                    Set idleFlags = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(flags)));
                    if (idleFlags != null) {
                        PriorityConfig veryLowConfig = new PriorityConfig(86400000L, 86400000L, idleFlags);
                        map.put(Priority.VERY_LOW, veryLowConfig);
                        // Every Priority value needs an entry; a value with no config put above
                        // reaches StateFailures.fail instead of producing a SchedulingConfig.
                        if (map.keySet().size() >= Priority.values().length) {
                            new HashMap<>();
                            return new SchedulingConfig(clock, map);
                        }
                        StateFailures.fail("Not all priorities have been configured");
                        return null;
                    }
                    NullFailures.fail("Null flags");
                    return null;
                }
                NullFailures.fail("Null flags");
                return null;
            }
            NullFailures.fail("Null flags");
            return null;
        }
        NullFailures.fail("Null flags");
        return null;
    }

    @Override
    public MediaCodecAdapter createAdapter(MediaCodecAdapter.Configuration config) throws IOException {
        // The served SynchronousMediaCodecAdapter can only be built by its own factory, which
        // creates, configures and starts the codec the same way, and releases it if that fails.
        return new SynchronousMediaCodecAdapter.Factory().createAdapter(config);
    }

    @Override
    public void cancelLoad() {
    }

    // The value lock guards the stored offset, so it is only loaded once.
    @Override
    public void load() throws IOException {
        // Flags.lock is held through the whole check, read and store, so two concurrent loads
        // cannot both read the clock; the value lock is released while the clock is read.
        synchronized (Flags.lock) {
            Object valueLock = Flags.valueLock;
            synchronized (valueLock) {
                if (Flags.elapsedRealtimeError) {
                    return;
                }
            }
            long elapsedRealtimeMs = Flags.elapsedRealtimeClock();
            synchronized (valueLock) {
                Flags.elapsedRealtimeMs = elapsedRealtimeMs;
                Flags.elapsedRealtimeError = true;
            }
        }
    }

    @Override
    public long now() {
        // Counts from boot and includes deep sleep, so it does not jump when the wall clock is
        // changed.
        return SystemClock.elapsedRealtime();
    }

    @Override
    public void startSeek(long timeUs) {
    }

    @Override
    public void onLoadCanceled(Loader.Loadable loadData, long elapsedRealtimeMs, long loadDurationMs, boolean released) {
        // Only a cast, so loads given to this callback must be RegexFlags instances; nothing else
        // is done.
        RegexFlags loadable = (RegexFlags) loadData;
    }

    @Override
    public void onLoadCompleted(Loader.Loadable loadData, long elapsedRealtimeMs, long loadDurationMs) {
        RegexFlags loadable = (RegexFlags) loadData;
    }

    @Override
    public Loader.LoadErrorAction onLoadError(Loader.Loadable loadData, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount) {
        RegexFlags loadable = (RegexFlags) loadData;
        // Failures are never retried, whatever errorCount is.
        return Loader.DONT_RETRY;
    }

    @Override
    public String toString() {
        // Only 14 and 15 have names of their own; any other value uses Object's default text.
        switch (this.classId) {
            case 14:
                return "SharingStarted.Eagerly";
            case 15:
                return "SharingStarted.Lazily";
            default:
                return super.toString();
        }
    }

    /** As datatransport's uptime clock: the elapsed realtime. */
    @Override
    public long getTime() {
        return now();
    }
}
