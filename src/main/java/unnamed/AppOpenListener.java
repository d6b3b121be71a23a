/*
 * One class whose three untyped slots (primary, secondary, tertiary) take a meaning fixed by the
 * constructor's kind, so a single instance plays one of many unrelated roles. The roles include an
 * app-open ad listener, a section payload reader, a WebVTT cue timeline, a MediaCodec adapter,
 * provider-style factories, a split native-library extractor, a work-request builder, a
 * styled-attribute reader and a reflective field accessor. Each method casts the slots to the
 * types its role expects, so it only works on an instance built for that role. Some roles chain
 * instances: processZip hands a kind-17 instance to the scanner, and that instance's process
 * method fills the caller's file set.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Surface;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.work.Constraints;
import androidx.work.WorkRequest;
import androidx.work.impl.model.WorkSpec;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.google.android.datatransport.runtime.dagger.internal.InstanceFactory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.TransportRuntime_Factory;
import com.google.android.datatransport.runtime.scheduling.Scheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.time.WallTimeClock;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.CryptoInfo;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.ts.SectionPayloadReader;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.webvtt.WebvttCueInfo;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.TimestampAdjuster;
import com.google.android.exoplayer2.util.Util;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.splitinstall.internal.zzbl;
import com.video.downloader.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import kotlin.collections.SetsKt;

public class AppOpenListener implements MaxAdListener, SectionPayloadReader, Task2, RendererFactory, CueTimeline, ZipEntryHandler, FileProcessor
{
    public static AppOpenListener sharedInstance;
    /**
     * Set once in the constructor; get and toString branch on it, and every other method assumes
     * the slots were filled for a matching kind.
     */
    public final int kind;
    /**
     * Main object of the role, for example the MediaCodec, TypedArray, cue list, Format, ad
     * manager, work id or the object whose field is accessed.
     */
    public Object primary;
    /**
     * Second object of the role, for example the adjuster in the payload reader, the start/end
     * pairs of the timeline, the WorkSpec or the saved view visibility of the ad listener.
     */
    public Object secondary;
    /**
     * Third object of the role, for example the output track, the sorted event times, the tag set,
     * the Context used for resources and ad reloads, or the pending lifecycle dispatch.
     */
    public Object tertiary;
    
    /**
     * Kind 8 reads styled attributes from the TypedArray and uses the Context for AppCompat
     * resource lookups; obtainStyled is the usual way to build it.
     */
    public AppOpenListener(final Context context, final TypedArray typedArray) {
        this.kind = 8;
        this.tertiary = context;
        this.primary = typedArray;
    }
    
    /**
     * Kind 4 keeps the event-count map as thresholds and tries to build a review manager; any
     * Throwable while building it is swallowed, which leaves primary null.
     */
    public AppOpenListener(final Context context, final Map values) {
        this.kind = 4;
        Objects.requireNonNull(context);
        Objects.requireNonNull(values);
        this.tertiary = values;
        try {
            Context applicationContext;
            // Falls back to the given context when it reports no application context.
            if ((applicationContext = context.getApplicationContext()) == null) {
                applicationContext = context;
            }
            this.primary = ReviewManagerFactory.create(applicationContext);
        }
        catch (final Throwable t) {}
    }
    
    /**
     * Kind 6 pairs a lifecycle registry with a Handler; the no-argument Handler binds to the
     * calling thread's Looper, so this must run on a thread that has one.
     */
    public AppOpenListener(final LifecycleOwner host) {
        this.kind = 6;
        this.primary = new LifecycleRegistry(host);
        this.secondary = new Handler();
    }
    
    /**
     * Kind 13 stores the cues read-only, their start/end pairs in cue order in secondary, and
     * every start and end time sorted in tertiary; cues [0,5) and [2,3) give pairs {0,5,2,3} and
     * times {0,2,3,5}.
     */
    public AppOpenListener(final ArrayList list) {
        this.kind = 13;
        this.primary = Collections.unmodifiableList(new ArrayList(list));
        this.secondary = new long[2 * list.size()];
        for (int i = 0; i < list.size(); ++i) {
            final int n = i * 2;
            final long[] times = (long[])this.secondary;
            times[n] = ((WebvttCueInfo)list.get(i)).startTimeUs;
            times[n + 1] = ((WebvttCueInfo)list.get(i)).endTimeUs;
        }
        final long[] times = (long[])this.secondary;
        // A separate sorted copy keeps the pairs readable by cue index for getCues while the
        // event-time methods can binary-search the sorted times.
        final long[] sorted = Arrays.copyOf(times, times.length);
        this.tertiary = sorted;
        Arrays.sort(sorted);
    }
    
    /**
     * General-purpose constructor that fills all three slots as given; processZip uses it with
     * kind 17 for the file set, split and open zip.
     */
    public AppOpenListener(final Object obj, final Object secondary, final Object tertiary, final int kind) {
        this.kind = kind;
        this.primary = obj;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }
    
    /**
     * Kind 16: processZip adds every file the scanner reports to the primary set, using the split
     * and scanner kept here.
     */
    public AppOpenListener(final SplitLibraryScanner tertiary, final HashSet primary, final SplitFile secondary) {
        this.kind = 16;
        this.tertiary = tertiary;
        this.primary = primary;
        this.secondary = secondary;
    }
    
    /**
     * Kind 2 starts a work request: a random id, a WorkSpec under that id naming the worker class,
     * and a mutable tag set holding the class name.
     */
    public AppOpenListener(final Class refreshTokenWorker) {
        this.kind = 2;
        this.primary = UUID.randomUUID();
        this.secondary = new WorkSpec(Objects.requireNonNull(((UUID)this.primary).toString()), refreshTokenWorker.getName());
        this.tertiary = SetsKt.mutableSetOf(new String[] { refreshTokenWorker.getName() });
    }
    
    /**
     * Kind 3 holds a Format that carries only the sample MIME type, used later by init and
     * consume; any other kind keeps the string as a name and points both secondary and tertiary at
     * one fresh ValueNode that toString treats as the list head.
     */
    public AppOpenListener(final String format, final int kind) {
        this.kind = kind;
        switch (kind) {
            case 3: {
                final Format.Builder builder = new Format.Builder();
                builder.setSampleMimeType(format);
                this.primary = builder.build();
                return;
            }
            default: {
                this.tertiary = (this.secondary = new ValueNode(14, '\0'));
                this.primary = format;
                return;
            }
        }
    }
    
    /**
     * Kind 10 keeps the name, a read-only view of the list (the empty list when null) and the byte
     * array as given.
     */
    public AppOpenListener(final int id, final String name, final ArrayList list, final byte[] data) {
        this.kind = 10;
        this.primary = name;
        this.secondary = list == null ? Collections.EMPTY_LIST : Collections.unmodifiableList(list);
        this.tertiary = data;
    }
    
    /**
     * Kind 7 wraps a MediaCodec; below API 21 the buffer arrays are cached here because per-index
     * buffer getters only exist from API 21.
     */
    public AppOpenListener(final MediaCodec mediaCodec) {
        this.kind = 7;
        this.primary = mediaCodec;
        if (Util.SDK_INT < 21) {
            this.secondary = mediaCodec.getInputBuffers();
            this.tertiary = mediaCodec.getOutputBuffers();
        }
    }
    
    /**
     * Kind 11 keeps the location manager, the context and a fresh LocationState.
     */
    public AppOpenListener(final Context tertiary, final LocationManager locationManager) {
        this.kind = 11;
        this.secondary = new LocationState();
        this.tertiary = tertiary;
        this.primary = locationManager;
    }
    
    /**
     * Kind 14 puts the same empty list in primary and secondary; any other kind gets three arrays
     * of five rows each, with every row still null.
     */
    public AppOpenListener(final int i) {
        this.kind = i;
        switch (i) {
            case 14: {
                this.secondary = (this.primary = Collections.EMPTY_LIST);
                return;
            }
            default: {
                this.primary = new String[5][];
                this.secondary = new int[5][];
                this.tertiary = new int[5][];
                return;
            }
        }
    }
    
    /**
     * Reads the attributes through Context.obtainStyledAttributes and wraps them in a kind-8
     * instance; recycleTypedArray should be called once the caller is done.
     */
    public static AppOpenListener obtainStyled(final Context context, final AttributeSet set, final int[] array, final int n, final int n2) {
        return new AppOpenListener(context, context.obtainStyledAttributes(set, array, n, n2));
    }
    
    @Override
    public void init(final TimestampAdjuster adjuster, final ExtractorOutput handler2, final TsPayloadReader.TrackIdGenerator idSource) {
        // Kept so consume can read the timestamp and offset from the adjuster.
        this.secondary = adjuster;
        // init must run before consume, which requires the adjuster and the output track set
        // here.
        idSource.generateNewId();
        idSource.getTrackId();
        // Creates the output track under the newly generated id and gives it the stored Format
        // before any sample is written.
        final TrackOutput track = handler2.track(idSource.getTrackId(), 5);
        this.tertiary = track;
        track.format((Format)this.primary);
    }
    
    @Override
    public void consume(final ParsableByteArray data) {
        // Fails unless init has already stored the adjuster.
        Assertions.checkStateNotNull((TimestampAdjuster)this.secondary);
        final int sdkInt = Util.SDK_INT;
        final TimestampAdjuster adjuster = (TimestampAdjuster)this.secondary;
        long timestamp;
        synchronized (adjuster) {
            // Both adjuster values are read while holding the adjuster's monitor, one lock at a
            // time.
            final long last = adjuster.getLastAdjustedTimestampUs();
            timestamp = last;
        }
        final TimestampAdjuster adjuster2 = (TimestampAdjuster)this.secondary;
        long offset;
        synchronized (adjuster2) {
            offset = adjuster2.getTimestampOffsetUs();
        }
        // While either value still equals -9223372036854775807 the payload is dropped and nothing
        // is written to the track.
        if (timestamp != -9223372036854775807L && offset != -9223372036854775807L) {
            final Format format = (Format)this.primary;
            // The track gets a rebuilt Format only when the offset differs from the one it already
            // has, so repeated payloads with the same offset do not re-announce the format.
            if (offset != format.subsampleOffsetUs) {
                final Format.Builder builder = format.buildUpon();
                builder.setSubsampleOffsetUs(offset);
                final Format updated = builder.build();
                this.primary = updated;
                ((TrackOutput)this.tertiary).format(updated);
            }
            // The whole remaining payload becomes one sample, stamped with the last adjusted
            // timestamp read above.
            final int size = data.bytesLeft();
            ((TrackOutput)this.tertiary).sampleData(data, size);
            ((TrackOutput)this.tertiary).sampleMetadata(timestamp, 1, size, 0, null);
        }
    }
    
    @Override
    public Object get() {
        // Each call builds a new object: kind 5 builds a JobInfoScheduler from three providers,
        // and every other kind builds a transport runtime from a new wall clock, a RegexFlags(29)
        // and three provider results.
        switch (this.kind) {
            case 5: {
                final Context context = (Context)((InstanceFactory)this.primary).get();
                final EventStore registry = (EventStore)((InstanceFactory)this.secondary).get();
                final SchedulerConfig clock = (SchedulerConfig)((RegexFlags)this.tertiary).get();
                return new JobInfoScheduler(context, registry, clock);
            }
            default: {
                final Clock clockSource = new WallTimeClock();
                final RegexFlags regexFlags = new RegexFlags(29);
                final Scheduler runtime = (Scheduler)((ComponentFactory)this.primary).get();
                final Uploader service = (Uploader)((ValueProvider)this.secondary).get();
                final WorkInitializer worker = (WorkInitializer)((ValueProvider)this.tertiary).get();
                return TransportRuntime_Factory.newInstance(clockSource, regexFlags, runtime, service, worker);
            }
        }
    }
    
    @Override
    public List getCues(final long n) {
        // A cue is active when start <= n < end, so with cues [0,5) and [2,3) both are active at
        // n=2 and only the first at n=3; cues with line -3.4028235E38f are set aside and sorted
        // with EntryComparator(20).
        final List list = (List)this.primary;
        final ArrayList secondary = new ArrayList();
        final ArrayList secondary2 = new ArrayList();
        for (int i = 0; i < list.size(); ++i) {
            final long[] times = (long[])this.secondary;
            final int n2 = i * 2;
            if (times[n2] <= n) {
                if (n < times[n2 + 1]) {
                    final WebvttCueInfo entry = (WebvttCueInfo)list.get(i);
                    final Cue cue = entry.cue;
                    if (cue.line == -3.4028235E38f) {
                        secondary2.add(entry);
                    }
                    else {
                        secondary.add(cue);
                    }
                }
            }
        }
        // The set-aside cues get lines -1, -2, -3 and so on in sorted order with line type 1, and
        // are added after the cues that already had a line.
        Collections.sort(secondary2, new EntryComparator(20));
        for (int j = 0; j < secondary2.size(); ++j) {
            final Cue.Builder builder = ((WebvttCueInfo)secondary2.get(j)).cue.buildUpon();
            builder.setLine(-1 - j, 1);
            secondary.add(builder.build());
        }
        return secondary;
    }
    
    @Override
    public long getEventTime(final int n) {
        final long[] tertiary = (long[])this.tertiary;
        boolean b;
        // The index must lie in [0, count of event times); otherwise Checks.checkArgument gets
        // false.
        if (n >= 0) {
            b = true;
        }
        else {
            b = false;
        }
        Checks.checkArgument(b);
        boolean b2;
        if (n < tertiary.length) {
            b2 = true;
        }
        else {
            b2 = false;
        }
        Checks.checkArgument(b2);
        return tertiary[n];
    }
    
    @Override
    public int getEventTimeCount() {
        return ((long[])this.tertiary).length;
    }
    
    @Override
    public int getNextEventTimeIndex(final long n) {
        final long[] tertiary = (long[])this.tertiary;
        // With inclusive false this finds the first time strictly greater than n; for times
        // {0,2,3,5}, n=2 gives index 2 (time 3) and n=5 gives 4, which is past the end and becomes
        // -1.
        final int b = Util.binarySearchCeil(tertiary, n, false, false);
        int i;
        if (b < tertiary.length) {
            i = b;
        }
        else {
            i = -1;
        }
        return i;
    }
    
    /**
     * The offset is always 0; the second argument is the size, the third the flags and the fourth
     * the presentation time.
     */
    @Override
    public void queueInputBuffer2(final int n, final int n2, final int n3, final long n4) {
        ((MediaCodec)this.primary).queueInputBuffer(n, 0, n2, n4, n3);
    }
    
    /**
     * Secure input also always uses offset 0 and flags 0, with the framework CryptoInfo taken from
     * the wrapper.
     */
    @Override
    public void queueSecureInputBuffer2(final int n, final CryptoInfo cryptoInfo, final long n2) {
        ((MediaCodec)this.primary).queueSecureInputBuffer(n, 0, cryptoInfo.getFrameworkCryptoInfo(), n2, 0);
    }
    
    @Override
    public void flush() {
        ((MediaCodec)this.primary).flush();
    }
    
    @Override
    public MediaFormat getOutputFormat2() {
        return ((MediaCodec)this.primary).getOutputFormat();
    }
    
    @Override
    public void processZip(final ZipFile zipFile, final HashSet entries) throws IOException {
        // Kind 16: the scanner writes into a local set through a kind-17 instance, and the files
        // reach the shared set only after extract returns, so an exception from extract adds none
        // of them.
        final Set extracted = (HashSet)this.primary;
        final SplitLibraryScanner scanner = (SplitLibraryScanner)this.tertiary;
        final SplitFile split = (SplitFile)this.secondary;
        final HashSet files = new HashSet();
        scanner.extract(split, entries, new AppOpenListener(files, split, zipFile, 17));
        extracted.addAll(files);
    }
    
    @Override
    public void setFrameRenderedCallback(final FrameRenderer callback, final Handler handler) {
        ((MediaCodec)this.primary).setOnFrameRenderedListener(new FrameRenderedListener(this, callback, 1), handler);
    }
    
    @Override
    public ByteBuffer getInputBuffer2(final int n) {
        ByteBuffer inputBuffer;
        // From API 21 the codec is asked directly; below it the array cached by the constructor is
        // indexed.
        if (Util.SDK_INT >= 21) {
            inputBuffer = ((MediaCodec)this.primary).getInputBuffer(n);
        }
        else {
            inputBuffer = ((ByteBuffer[])this.secondary)[n];
        }
        return inputBuffer;
    }
    
    @Override
    public void setOutputSurface2(final Surface outputSurface) {
        ((MediaCodec)this.primary).setOutputSurface(outputSurface);
    }
    
    @Override
    public void setParameters2(final Bundle parameters) {
        ((MediaCodec)this.primary).setParameters(parameters);
    }
    
    @Override
    public void releaseOutputBufferAt(final int n, final long n2) {
        ((MediaCodec)this.primary).releaseOutputBuffer(n, n2);
    }
    
    @Override
    public int dequeueInputBufferIndex() {
        // A zero timeout makes the call return at once, with a negative status when no input
        // buffer is free.
        return ((MediaCodec)this.primary).dequeueInputBuffer(0L);
    }
    
    @Override
    public int dequeueOutputBufferIndex(final MediaCodec.BufferInfo bufferInfo) {
        // Loops past -3, MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED, refreshing the cached output
        // array below API 21, so callers only get a buffer index or another status.
        final MediaCodec mediaCodec = (MediaCodec)this.primary;
        int dequeueOutputBuffer;
        do {
            dequeueOutputBuffer = mediaCodec.dequeueOutputBuffer(bufferInfo, 0L);
            if (dequeueOutputBuffer == -3 && Util.SDK_INT < 21) {
                this.tertiary = mediaCodec.getOutputBuffers();
            }
        } while (dequeueOutputBuffer == -3);
        return dequeueOutputBuffer;
    }
    
    @Override
    public void setVideoScalingMode(final int videoScalingMode) {
        ((MediaCodec)this.primary).setVideoScalingMode(videoScalingMode);
    }
    
    @Override
    public void releaseOutputBufferRender(final int n, final boolean b) {
        ((MediaCodec)this.primary).releaseOutputBuffer(n, b);
    }
    
    @Override
    public ByteBuffer getOutputBuffer2(final int n) {
        ByteBuffer outputBuffer;
        // Below API 21 this reads the output array cached by the constructor or refreshed by
        // dequeueOutputBufferIndex.
        if (Util.SDK_INT >= 21) {
            outputBuffer = ((MediaCodec)this.primary).getOutputBuffer(n);
        }
        else {
            outputBuffer = ((ByteBuffer[])this.tertiary)[n];
        }
        return outputBuffer;
    }
    
    @Override
    public void release() {
        // The cached buffer arrays are dropped before the codec is released.
        this.secondary = null;
        this.tertiary = null;
        ((MediaCodec)this.primary).release();
    }
    
    @Override
    public void process(final NativeLibraryEntry library, final File file, final boolean b) throws IOException {
        ((HashSet)this.primary).add(file);
        if (!b) {
            final SplitFile split = (SplitFile)this.secondary;
            final ZipEntry entry = library.zipEntry;
            Log.i("SplitCompat", "NativeLibraryExtractor: split '" + split.splitId + "' has native library '" + library.name + "' that does not exist; extracting from '" + split.file.getAbsolutePath() + "!" + entry.getName() + "' to '" + file.getAbsolutePath() + "'");
            final ZipFile zipFile = (ZipFile)this.tertiary;
            final byte[] buffer = new byte[4096];
            // Any existing file is deleted first so a new file is created for the copy.
            if (file.exists()) {
                file.delete();
            }
            final InputStream inputStream = zipFile.getInputStream(entry);
            try {
                final FileOutputStream stream = new FileOutputStream(file);
                try {
                    // Write permission is removed for owner and everyone right after the stream
                    // opens; the stream already open keeps writing.
                    file.setWritable(false, true);
                    file.setWritable(false, false);
                    int read;
                    // Copies in 4096-byte chunks until read returns -1 at the end of the entry.
                    while ((read = inputStream.read(buffer)) > 0) {
                        stream.write(buffer, 0, read);
                    }
                }
                catch (final Throwable t) {
                    try {
                        stream.close();
                    }
                    catch (final Throwable t2) {
                        t.addSuppressed(t2);
                    }
                    throw t;
                }
                stream.close();
            }
            catch (final Throwable t) {
                // The input stream is closed on both the failing and the normal path, with close
                // errors suppressed on the failing one.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    }
                    catch (final Throwable t2) {
                        t.addSuppressed(t2);
                    }
                }
                throw t;
            }
            inputStream.close();
        }
    }
    
    @Override
    public void onAdLoaded(final MaxAd ad) {
        Objects.requireNonNull(ad);
        // As an ad listener, primary is the ad manager, secondary a Ref for the saved root-view
        // visibility and tertiary the Context used to reload.
        final MaxAdManager maxAdManager = (MaxAdManager)this.primary;
        // Records the load time on the manager and attaches a revenue listener when the manager
        // holds an app-open ad.
        maxAdManager.appOpenLoadedTime = System.currentTimeMillis();
        final MaxAppOpenAd appOpenAd = maxAdManager.appOpenAd;
        if (appOpenAd != null) {
            appOpenAd.setRevenueListener(new TokenLogListener(maxAdManager, 26));
        }
        Log.i(Logger.instance.tag, "MaxMediation AppOpenAd loaded");
    }
    
    @Override
    public void onAdDisplayed(final MaxAd ad) {
        Objects.requireNonNull(ad);
        final MaxAdManager maxAdManager = (MaxAdManager)this.primary;
        // The held ad is cleared when shown, the manager is marked as showing and an app_open
        // event is recorded.
        maxAdManager.appOpenAd = null;
        maxAdManager.appOpenShowing = true;
        final SharedPreferences preferences = Analytics.preferences;
        Analytics.recordEvent("app_open");
        final Activity activity = maxAdManager.getActivity();
        if (activity instanceof MainActivity) {
            // remember the view's visibility and hide it while the ad is shown
            final View rootView = ((MainActivity)activity).getRootView();
            ((Ref)this.secondary).value = ((rootView != null) ? Integer.valueOf(rootView.getVisibility()) : null);
            if (rootView != null) {
                rootView.setVisibility(8);
            }
        }
        // The show callback runs at most once per display and is cleared afterwards.
        final ConsentCallbackInvoker appOpenShowCallback = maxAdManager.appOpenShowCallback;
        if (appOpenShowCallback != null) {
            appOpenShowCallback.invoke();
        }
        maxAdManager.appOpenShowCallback = null;
    }
    
    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError maxError) {
        Objects.requireNonNull(ad);
        Objects.requireNonNull(maxError);
        final MaxAdManager maxAdManager = (MaxAdManager)this.primary;
        // On a display failure the ad is dropped, showing is reset and a new load starts with the
        // stored context.
        maxAdManager.appOpenAd = null;
        maxAdManager.appOpenShowing = false;
        maxAdManager.loadAppOpenAd((Context)this.tertiary);
    }
    
    @Override
    public void onAdHidden(final MaxAd ad) {
        Objects.requireNonNull(ad);
        final MaxAdManager maxAdManager = (MaxAdManager)this.primary;
        maxAdManager.appOpenAd = null;
        maxAdManager.appOpenShowing = false;
        // Hiding also reloads; the root view gets back the visibility saved on display, and
        // nothing is restored when none was saved.
        maxAdManager.loadAppOpenAd((Context)this.tertiary);
        final Object a = ((Ref)this.secondary).value;
        if (a != null) {
            final Activity activity = maxAdManager.getActivity();
            if (activity instanceof MainActivity) {
                final View rootView = ((MainActivity)activity).getRootView();
                if (rootView != null) {
                    rootView.setVisibility(((Number)a).intValue());
                }
            }
        }
        // The dismiss callback runs at most once and is cleared afterwards.
        final ConsentCallbackInvoker appOpenDismissCallback = maxAdManager.appOpenDismissCallback;
        if (appOpenDismissCallback != null) {
            appOpenDismissCallback.invoke();
        }
        maxAdManager.appOpenDismissCallback = null;
    }
    
    @Override
    public void onAdClicked(final MaxAd ad) {
        Objects.requireNonNull(ad);
    }
    
    @Override
    public void onAdLoadFailed(final String str, final MaxError maxError) {
        Objects.requireNonNull(str);
        Objects.requireNonNull(maxError);
        Log.i(Logger.instance.tag, "MaxMediation AppOpenAd onAdFailedToLoad");
        final MaxAdManager maxAdManager = (MaxAdManager)this.primary;
        // Each failure raises the manager's count and schedules a retry after 5 seconds times the
        // count, capped at 3: 5 s, 10 s, then 15 s for the third and later failures.
        final int sessionCount = ++maxAdManager.sessionCount;
        maxAdManager.appOpenAd = null;
        final Handler mainHandler = maxAdManager.mainHandler;
        if (mainHandler != null) {
            mainHandler.postDelayed((Runnable)new DeferredActivityTask(maxAdManager, 0), 5000L * Math.min(sessionCount, 3));
        }
    }
    
    public WorkRequest buildWorkRequest() {
        final UUID uuid = (UUID)this.primary;
        final WorkSpec workSpec = (WorkSpec)this.secondary;
        final Set set = (Set)this.tertiary;
        // The request takes the current id, spec and tags; after it passes the checks the builder
        // gets a new random id and a copy of the spec, so a second build makes a request with a
        // different id.
        final WorkRequest frameRenderedListener = new WorkRequest(uuid, workSpec, set) {};
        final Constraints j = ((WorkSpec)this.secondary).constraints;
        // True when any constraint other than network or storage is set: content URI triggers,
        // battery not low, charging or device idle.
        final boolean b = j.getContentUriTriggers().size() > 0 || j.requiresBatteryNotLow() || j.requiresCharging() || j.requiresDeviceIdle();
        final WorkSpec workSpec2 = (WorkSpec)this.secondary;
        if (workSpec2.expedited) {
            if (b) {
                // Both expedited checks report through ErrorReporter and return null instead of a
                // request.
                ErrorReporter.INSTANCE.fail("Expedited jobs only support network and storage constraints");
                return null;
            }
            if (workSpec2.initialDelay > 0L) {
                ErrorReporter.INSTANCE.fail("Expedited jobs cannot be delayed");
                return null;
            }
        }
        this.primary = UUID.randomUUID();
        final String uuid2 = ((UUID)this.primary).toString();
        final WorkSpec source = (WorkSpec)this.secondary;
        // copy of the spec under the new id
        this.secondary = new WorkSpec(uuid2, source);
        return frameRenderedListener;
    }
    
    public ColorStateList resolveColorStateList(final int n) {
        // Needs a kind-8 instance whose TypedArray is not yet recycled.
        final TypedArray typedArray = (TypedArray)this.primary;
        // A referenced resource is resolved through AppCompatResources first; the
        // TypedArray's own value is used when there is no reference or no result.
        if (typedArray.hasValue(n)) {
            final int resourceId = typedArray.getResourceId(n, 0);
            if (resourceId != 0) {
                final ColorStateList colorStateList = AppCompatResources.getColorStateList((Context)this.tertiary, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return typedArray.getColorStateList(n);
    }
    
    public Drawable resolveDrawable(final int n) {
        final TypedArray typedArray = (TypedArray)this.primary;
        // When the attribute has a resource id, the AppCompat result is returned even if it is
        // null; the TypedArray's own drawable is used only when there is no value or no id.
        if (typedArray.hasValue(n)) {
            final int resourceId = typedArray.getResourceId(n, 0);
            if (resourceId != 0) {
                return AppCompatResources.getDrawable((Context)this.tertiary, resourceId);
            }
        }
        return typedArray.getDrawable(n);
    }
    
    public Drawable resolveCachedDrawable(final int n) {
        Drawable d = null;
        // Returns null when the attribute has no value or no resource id, without falling back to
        // the TypedArray; lookups go through the shared drawable manager while holding its lock.
        if (((TypedArray)this.primary).hasValue(n)) {
            final int resourceId = ((TypedArray)this.primary).getResourceId(n, 0);
            if (resourceId != 0) {
                final AppCompatDrawableManager manager = AppCompatDrawableManager.get();
                final Context context = (Context)this.tertiary;
                synchronized (manager) {
                    d = manager.getDrawable(context, resourceId);
                }
            }
        }
        return d;
    }
    
    @Override
    public String toString() {
        switch (this.kind) {
            case 1: {
                // Kind 1 prints the name followed by the node values after the head in braces,
                // such as name{a, 1}; a null value prints as null.
                final StringBuilder sb = new StringBuilder(32);
                sb.append((String)this.primary);
                sb.append('{');
                ValueNode node = (ValueNode)((ValueNode)this.secondary).next;
                String separator = "";
                while (node != null) {
                    final Object value = node.value;
                    sb.append(separator);
                    if (value != null && value.getClass().isArray()) {
                        // Wrapping an array in a one-element array and trimming the outer brackets
                        // prints nested contents: an int array {1, 2} gives [[1, 2]], trimmed to
                        // [1, 2].
                        final String text = Arrays.deepToString(new Object[] { value });
                        sb.append(text, 1, text.length() - 1);
                    }
                    else {
                        sb.append(value);
                    }
                    node = (ValueNode)node.next;
                    separator = ", ";
                }
                return sb.append('}').toString();
            }
            default:
                return super.toString();
        }
    }
    
    public Typeface resolveFont(final int n, final int n2, final ResourcesCompat.FontCallback callback) {
        // Returns null when the attribute has no resource id or the context is restricted; one
        // TypedValue is created lazily and reused for later font lookups.
        final int resourceId = ((TypedArray)this.primary).getResourceId(n, 0);
        if (resourceId != 0) {
            if ((TypedValue)this.secondary == null) {
                this.secondary = new TypedValue();
            }
            final Context context = (Context)this.tertiary;
            final TypedValue typedValue = (TypedValue)this.secondary;
            if (!context.isRestricted()) {
                return ResourcesCompat.getFont(context, resourceId, typedValue, n2, callback);
            }
        }
        return null;
    }
    
    public void postAtFront(final Lifecycle.Event event) {
        // A dispatch still pending is run right away, so its event is delivered before the new
        // one, which is then queued at the front of the handler.
        final DispatchRunnable pending = (DispatchRunnable)this.tertiary;
        if (pending != null) {
            pending.run();
        }
        final DispatchRunnable runnable = new DispatchRunnable((LifecycleRegistry)this.primary, event);
        this.tertiary = runnable;
        ((Handler)this.secondary).postAtFrontOfQueue(runnable);
    }
    
    public void recycleTypedArray() {
        ((TypedArray)this.primary).recycle();
    }
    
    public Object getFieldValue() {
        // Reads the field on the target object and casts it to the expected class; any exception,
        // including a failed cast, is rethrown wrapped with the field name and both class names.
        final Object primary = this.primary;
        final Field field = (Field)this.secondary;
        final Class clazz = (Class)this.tertiary;
        try {
            return clazz.cast(field.get(primary));
        }
        catch (final Exception ex) {
            throw new zzbl("Failed to get value of field " + field.getName() + " of type " + primary.getClass().getName() + " on object of type " + clazz.getName(), ex);
        }
    }
    
    public void setFieldValue(final Object o) {
        // Writes the value into the field of the target object; any exception is rethrown wrapped
        // with the field name and both class names.
        final Object primary = this.primary;
        final Field field = (Field)this.secondary;
        try {
            field.set(primary, o);
        }
        catch (final Exception ex) {
            throw new zzbl("Failed to set value of field " + field.getName() + " of type " + primary.getClass().getName() + " on object of type " + ((Class)this.tertiary).getName(), ex);
        }
    }

    /** Kind 4: the play-core review manager, or null when it could not be built. */
    public Object getReviewManager() {
        return this.primary;
    }

    /** Kind 4: the ReviewInfo of the last successful request, null until one arrives. */
    public Object getReviewInfo() {
        return this.secondary;
    }

    /** Kind 4: the event counts a review prompt waits for, by event name. */
    public Map<String, Integer> getEventThresholds() {
        return (Map<String, Integer>) this.tertiary;
    }

    /** Kind 4: keeps the ReviewInfo of a successful request. */
    public void setReviewInfo(Object reviewInfo) {
        this.secondary = reviewInfo;
    }
}
