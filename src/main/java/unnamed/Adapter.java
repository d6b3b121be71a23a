package unnamed;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.webkit.JavaScriptReplyProxy;
import androidx.webkit.WebMessageCompat;
import androidx.webkit.WebMessagePortCompat;
import androidx.webkit.WebViewCompat;
import androidx.webkit.internal.WebMessagePortImpl;
import androidx.webkit.internal.WebViewFeatureInternal;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.StreamAssetPathFetcher;
import com.bumptech.glide.load.model.AssetUriLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.video.ColorInfo;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.io.EOFException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;
import org.json.JSONException;

public class Adapter
        implements WebMessageListenerBoundaryInterface,
        ComponentFactory, IntCallback,
        DecoderFactory,
        ValueProvider,
        MenuCallback, ValueFunction, FetcherFactory, SizeSpec,
        ByteReader, ContentInfoView, RecordListener {
    /**
     * Selects which behaviour this instance provides and how {@link #target} is interpreted.
     */
    public final int kind;
    public Object target;

    //  实现 WebMessageListener.onPostMessage
    @Override
    public void onPostMessage(
            WebView view, InvocationHandler message, Uri sourceOrigin, boolean isMainFrame, InvocationHandler replyProxy)
            {
        // 把消息封装成  InvocationHandler message -> WebMessageBoundaryInterface message
        WebMessageBoundaryInterface webMessageBoundaryInterface =
                (WebMessageBoundaryInterface)
                        JsonParser.Companion.createProxy(
                                WebMessageBoundaryInterface.class, message);

        // WebMessageBoundaryInterface message -> 数组形式的端口
        InvocationHandler[] ports = webMessageBoundaryInterface.getPorts();

        // 包装端口数据
        WebMessagePortCompat[] arr = new WebMessagePortCompat[ports.length];
        // Each raw port handler is wrapped in a holder with a port proxy, keeping the original
        // order.
        for (int i = 0; i < ports.length; i++) {
            arr[i] = new WebMessagePortImpl(ports[i]);
        }

        WebMessageCompat webMessage;
        // 如果 WebView 支持消息负载
        if (WebViewFeatureInternal.WEB_MESSAGE_ARRAY_BUFFER.isSupportedByWebView()) {
            // 把 WebMessageBoundaryInterface -> WebMessagePayloadBoundaryInterface
            WebMessagePayloadBoundaryInterface webMsgPayload =
                    (WebMessagePayloadBoundaryInterface)
                            JsonParser.Companion.createProxy(
                                    WebMessagePayloadBoundaryInterface.class,
                                    webMessageBoundaryInterface.getMessagePayload());

            int type = webMsgPayload.getType();

            // Payload type 0 is delivered as a string and 1 as an ArrayBuffer. Any other type
            // leaves the message null.
            switch (type) {
                case 0:  // 字符串
                    webMessage = new WebMessageCompat(webMsgPayload.getAsString(), arr);
                    break;
                case 1: // ArrayBuffer
                    webMessage = new WebMessageCompat(webMsgPayload.getAsArrayBuffer(), arr);
                    break;
                default:
                    webMessage = null;
            }
        } else {
            // Without payload support only string data is available, so the whole message is
            // wrapped as data.
            webMessage = new WebMessageCompat(webMessageBoundaryInterface.getData(), arr);
        }


        // A message whose payload type was not recognised is dropped and never reaches the
        // listener.
        if (webMessage != null) {
            IsomorphicObjectBoundaryInterface replyProxyBoundary =
                    (JsReplyProxyBoundaryInterface) JsonParser.Companion.createProxy(JsReplyProxyBoundaryInterface.class, replyProxy);
            // (WebView, WebMessage, URI, boolean, JsReplyProxy)
            ((WebViewCompat.WebMessageListener) target).onPostMessage(
                    view,
                    webMessage,
                    sourceOrigin,
                    isMainFrame,
                    // 把 JsReplyProxy 也封装成 peer
                    (JavaScriptReplyProxy) replyProxyBoundary.getOrCreatePeer(new PeerFactory(replyProxyBoundary, 1))
            );
        }
    }

    @Override
    public String[] getSupportedFeatures() {
        // Advertising array-buffer support matches the type 1 branch in onPostMessage.
        return new String[] {"WEB_MESSAGE_LISTENER",
                "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    /**
     * The default callback methods
     */
    @Override public void onIntEvent(int id) {}
    @Override public void onIntChanged(int id) {}

    public void parseBlock(int id, int contentSize, ExtractorInput input)
            throws ParserException {
        MkvExtractor outer = (MkvExtractor) target;
        VarintReader header = outer.varintReader;
        SparseArray<MkvTrack> tracks = outer.tracks;
        ParsableByteArray unescapedHeader = outer.seekEntryIdBytes;
        ParsableByteArray frameBytes = outer.scratch;
        switch (id) {
            case 161: // Block
            case 163: { // SimpleBlock
                // blockState 0 starts a new block. 1 means the track number has been read but not
                // the header. 2 means the header is parsed and samples are pending.
                if (outer.blockState == 0) {
                    outer.blockTrackNumber = (int) header.readUnsignedVarint(input, false, true, 8);
                    outer.blockTrackNumberLength = header.lastLength;
                    // Cleared per block so a BlockDuration from an earlier block is not carried
                    // over.
                    outer.blockDurationUs = -9223372036854775807L;
                    outer.blockState = 1;
                    // The header bytes below are indexed from 0 in this buffer, so it is emptied
                    // first.
                    frameBytes.reset(0);
                }

                MkvTrack track = tracks.get(outer.blockTrackNumber);
                if (track == null) {
                    // The track-number bytes were already consumed, so only the rest of the block
                    // is skipped. The state returns to 0 for the next block.
                    input.skipFully(contentSize - outer.blockTrackNumberLength);
                    outer.blockState = 0;
                    return;
                }

                // Throws NullPointerException if the track has no output before any block data is
                // consumed.
                track.output.getClass();

                if (outer.blockState == 1) {
                    outer.readScratch(input, 3);
                    // Bits 1-2 of the flags byte select the lacing: 0 none, 1 Xiph, 2 fixed, 3
                    // EBML.
                    int lacing = (frameBytes.getData()[2] & 0x06) >> 1;

                    if (lacing == 0) {
                        outer.blockSampleCount = 1;
                        int[] sizes = outer.blockSampleSizes;
                        if (sizes == null) {
                            sizes = new int[1];
                        } else if (sizes.length < 1) {
                            // The sizes array is kept and reused across blocks. It is only
                            // reallocated, at least doubling, when too small, so it may be longer
                            // than blockSampleCount.
                            sizes = new int[Math.max(sizes.length * 2, 1)];
                        }
                        outer.blockSampleSizes = sizes;
                        // The sample size excludes the track-number varint and the 3 header bytes
                        // (2 for the timecode, 1 for flags).
                        sizes[0] = contentSize - outer.blockTrackNumberLength - 3;
                    } else {
                        // Read the extended header.
                        outer.readScratch(input, 4);
                        // The byte holds the frame count minus one, so values 0..255 mean 1..256
                        // frames.
                        int numberOfFrames = (frameBytes.getData()[3] & 0xFF) + 1;
                        outer.blockSampleCount = numberOfFrames;
                        int[] sizes = outer.blockSampleSizes;
                        if (sizes == null) {
                            sizes = new int[numberOfFrames];
                        } else if (sizes.length < numberOfFrames) {
                            sizes = new int[Math.max(sizes.length * 2, numberOfFrames)];
                        }
                        outer.blockSampleSizes = sizes;


                        if (lacing == 2) { // fixed-size lacing
                            int blockLacingSampleSize =
                                    (contentSize - outer.blockTrackNumberLength - 4) / outer.blockSampleCount;
                            Arrays.fill(outer.blockSampleSizes, 0, outer.blockSampleCount, blockLacingSampleSize);
                        } else if (lacing == 1) { // Xiph lacing
                            int zigzagLacingSampleSize = 0;
                            int input4Offset = 4;
                            for (int i = 0; i < outer.blockSampleCount - 1; i++) {
                                outer.blockSampleSizes[i] = 0;
                                int byteValue;
                                // In Xiph lacing a size is a run of bytes. Every 255 means "add
                                // and continue", and the first byte below 255 ends it. For
                                // example, 255, 255, 10 gives 520.
                                do {
                                    outer.readScratch(input, input4Offset + 1);
                                    byteValue = frameBytes.getData()[input4Offset++] & 0xFF;
                                    outer.blockSampleSizes[i] += byteValue;
                                } while (byteValue == 255);
                                zigzagLacingSampleSize += outer.blockSampleSizes[i];
                            }
                            // The last lace takes the remainder. For example, contentSize 100,
                            // track number length 1, offset 6 and other laces totalling 40 leave
                            // 100 - 1 - 6 - 40 = 53.
                            outer.blockSampleSizes[outer.blockSampleCount - 1] =
                                    contentSize - outer.blockTrackNumberLength - input4Offset - zigzagLacingSampleSize;
                        } else if (lacing == 3) { // EBML lacing
                            // Read lacing size samples.
                            int input4Offset = 4;
                            int ebmlLacingSampleSize = 0;
                            for (int i = 0; i < outer.blockSampleCount - 1; i++) {
                                outer.blockSampleSizes[i] = 0;
                                outer.readScratch(input, input4Offset + 1);

                                // A zero first byte has no marker bit in any of its 8 positions,
                                // so the varint length cannot be known.
                                if (frameBytes.getData()[input4Offset++] == 0) {
                                    throw ParserException.createForMalformedContainer("No valid varint length mask found", null);
                                }

                                long readValue = 0;
                                // Finds the highest set bit of the first byte. Its position j is
                                // how many more bytes belong to this varint, so at most 8 bytes in
                                // total.
                                for (int j = 0; j < 8; j++) {
                                    int lengthMask = 1 << (7 - j);
                                    if ((frameBytes.getData()[input4Offset - 1] & lengthMask) != 0) {
                                        int readPosition = input4Offset - 1;
                                        input4Offset += j;
                                        outer.readScratch(input, input4Offset);
                                        // The length-marker bit is cleared from the first byte
                                        // before the remaining bytes are appended big-endian. For
                                        // example, 0x81 gives 1, and 0x40 0x05 (marker at j = 1)
                                        // gives 5.
                                        readValue = frameBytes.getData()[readPosition] & 0xFF & ~lengthMask;
                                        for (int k = readPosition + 1; k < input4Offset; k++) {
                                            readValue = (readValue << 8) | (frameBytes.getData()[k] & 0xFF);
                                        }
                                        // Later sizes are stored as signed differences.
                                        if (i > 0) {
                                            // Later EBML lace sizes are signed deltas stored with
                                            // a bias of 2^(6 + 7j) - 1, where j is the number of
                                            // extra bytes. For a 1-byte varint (j = 0) the bias is
                                            // 63, so a raw value of 60 gives -3. For j = 1 the
                                            // bias is 8191.
                                            readValue -= (1L << (6 + j * 7)) - 1;
                                        }
                                        break;
                                    }
                                }

                                // The range check must come before the cast to int, which would
                                // otherwise wrap silently.
                                if (readValue < Integer.MIN_VALUE || readValue > Integer.MAX_VALUE) {
                                    throw ParserException.createForMalformedContainer("EBML lacing sample size out of range.", null);
                                }
                                int intReadValue = (int) readValue;
                                // Only the first size is absolute. Each later one is the previous
                                // size plus the decoded delta. For example, 500 followed by -3
                                // gives 497.
                                outer.blockSampleSizes[i] =
                                        i == 0 ? intReadValue : outer.blockSampleSizes[i - 1] + intReadValue;
                                ebmlLacingSampleSize += outer.blockSampleSizes[i];
                            }
                            // The last lace has no stored size. It is whatever remains of the
                            // block after the track number, the header and lace bytes, and the
                            // other laces. For example, 100 - 1 - 6 - 997 would go negative, so
                            // stored sizes must fit within contentSize.
                            outer.blockSampleSizes[outer.blockSampleCount - 1] =
                                    contentSize - outer.blockTrackNumberLength - input4Offset - ebmlLacingSampleSize;
                        } else {
                            throw ParserException.createForMalformedContainer("Unexpected lacing value: " + lacing, null);
                        }
                    }

                    long timeUs =
                            outer.clusterTimecodeUs
                                    + outer.scaleTimecodeToUs(
                                    (frameBytes.getData()[0] << 8) | (frameBytes.getData()[1] & 0xFF));
                    outer.blockTimeUs = timeUs;

                    // Track type 2 (audio) or a SimpleBlock with the keyframe bit set.
                    boolean isKeyframe =
                            track.type == 2
                                    || (id == 163 && (frameBytes.getData()[2] & 0x80) == 0x80);
                    outer.blockFlags = isKeyframe ? 1 : 0;
                    outer.blockState = 2;
                    outer.blockSampleIndex = 0;
                }

                if (id == 163) {
                    // For SimpleBlock, we can write sample directly to the track output.
                    while (outer.blockSampleIndex < outer.blockSampleCount) {
                        int size = outer.writeSampleData(input, track, outer.blockSampleSizes[outer.blockSampleIndex]);
                        // Each lace is spaced by the track's default duration, converted from ns
                        // to us. For example, index 2 with 20,000,000 ns adds 40,000 us.
                        long sampleTimeUs = outer.blockTimeUs + outer.blockSampleIndex * track.defaultSampleDurationNs / 1000;
                        outer.commitSampleToOutput(track, sampleTimeUs, outer.blockFlags, size, 0);
                        outer.blockSampleIndex++;
                    }
                    // A SimpleBlock is complete here. A Block leaves the state at 2 with no
                    // samples committed, and its sizes replaced by the byte counts actually
                    // written.
                    outer.blockState = 0;
                } else {
                    // For Block, only the sample data is written here; the written sizes are kept.
                    while (outer.blockSampleIndex < outer.blockSampleCount) {
                        outer.blockSampleSizes[outer.blockSampleIndex] =
                                outer.writeSampleData(input, track, outer.blockSampleSizes[outer.blockSampleIndex]);
                        outer.blockSampleIndex++;
                    }
                }
                break;
            }
            case 165: // BlockAdditional
                // BlockAdditional is only handled while a Block's samples are pending (state 2).
                if (outer.blockState == 2) {
                    MkvTrack track = tracks.get(outer.blockTrackNumber);
                    if (outer.blockAdditionalId == 4
                            && "V_VP9".equals(track.codecId)) {
                        ParsableByteArray sampleAdditionalData = outer.blockAdditionalData;
                        sampleAdditionalData.reset(contentSize);
                        input.readFully(sampleAdditionalData.getData(), 0, contentSize);
                    } else {
                        // Not VP9Alpha, discard the data.
                        input.skipFully(contentSize);
                    }
                }
                break;
            case 30322: // ProjectionPrivate
                outer.assertInTrackEntry(id);
                input.readFully(outer.currentTrack.projectionData = new byte[contentSize], 0, contentSize);
                break;
            case 16877: { // BlockAddIDExtraData
                outer.assertInTrackEntry(id);
                MkvTrack current = outer.currentTrack;
                // Only the two block-add ID types compared here keep their bytes as Dolby Vision
                // config. Anything else is skipped so the input stays aligned.
                if (current.blockAddIdType == 1685485123 || current.blockAddIdType == 1685480259) {
                    current.dolbyVisionConfigBytes = new byte[contentSize];
                    input.readFully(current.dolbyVisionConfigBytes, 0, contentSize);
                } else {
                    // Unhandled extra data.
                    input.skipFully(contentSize);
                }
                break;
            }
            case 16981: // ContentCompSettings
                outer.assertInTrackEntry(id);
                input.readFully(outer.currentTrack.sampleStrippedBytes = new byte[contentSize], 0, contentSize);
                break;
            case 18402: { // ContentEncKeyID
                byte[] keyId = new byte[contentSize];
                input.readFully(keyId, 0, contentSize);
                outer.assertInTrackEntry(id);
                outer.currentTrack.cryptoData = new TrackOutput.CryptoData(1, keyId, 0, 0);
                break;
            }
            case 21419: // SeekID
                Arrays.fill(unescapedHeader.getData(), (byte) 0);
                // The SeekID is right-aligned into a zeroed 4-byte buffer, so contentSize must be
                // 0..4. For example, 0x12 0x34 reads as 0x00001234.
                input.readFully(unescapedHeader.getData(), 4 - contentSize, contentSize);
                unescapedHeader.setPosition(0);
                outer.seekEntryId = (int) unescapedHeader.readUnsignedInt();
                break;
            case 25506: // CodecPrivate
                outer.assertInTrackEntry(id);
                input.readFully(outer.currentTrack.codecPrivate = new byte[contentSize], 0, contentSize);
                break;
            default:
                // Unlike applyIntegerElement, an unknown binary element ID here is an error.
                throw ParserException.createForMalformedContainer("Unexpected id: " + id, null);
        }
    }

    @Override
    public int readUnsignedShort() throws EOFException {
        // The first byte is read into b1 before the second call, so the order is big-endian. For
        // example, 0x12 then 0x34 gives 0x1234.
        int b1 = readByte() << 8;
        return readByte() | b1;
    }

    @Override
    public short readByte() throws EOFException {
        try {
            int read = ((InputStream) target).read();
            // The stream returns -1 at its end. That is reported as EndOfFileException rather than
            // a byte value.
            if (read == -1) {
                throw new EOFException();
            }
            return (short) read;
        } catch (Throwable t) {
            // IOException from the stream is rethrown unchanged, even though this method does not
            // declare it.
            throw sneakyThrow(t);
        }
    }

    @Override
    public long skip(long byteSkipped) {
        try {
            InputStream is = (InputStream) target;
            // A negative count skips nothing.
            if (byteSkipped < 0L) {
                return 0L;
            }
            long bytesToSkip;
            long bytesSkipped;
            for (bytesToSkip = byteSkipped; bytesToSkip > 0L; bytesToSkip -= bytesSkipped) {
                bytesSkipped = is.skip(bytesToSkip);
                // InputStream.skip may return 0 before the end. Reading one byte tells "no
                // progress" apart from "end of stream".
                if (bytesSkipped <= 0L) {
                    // skip() made no progress; read one byte to detect the end of the stream.
                    if (is.read() == -1) {
                        break;
                    }
                    bytesSkipped = 1L;
                }
            }
            // Returns the bytes actually skipped. For example, asking for 10 with 4 left returns
            // 4.
            return byteSkipped - bytesToSkip;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public DataFetcher openAsset(AssetManager manager, String fileName) {
        return new StreamAssetPathFetcher(manager, fileName);
    }


    @Override
    public void onRecordError(RequestRecord record, int nativeId, Exception e) {
        if (nativeId == 2) {
            int recordId = record.id;
            Objects.toString(e);
        }

        EventRegistry.getInstance().getClass();
        // Each record callback posts a task to the Handler in target, so the listener runs on that
        // handler's thread rather than the caller's.
        record.getClass();
        ((Handler) target).post(new RecordTask(record, nativeId, e));
    }

    @Override
    public void onRecordMapWithTypes(int metricType, int status, RequestRecord record, Map map) {
        int recordId = record.id;
        Objects.toString(map);
        ((Handler) target).post(new TypedMapTask(metricType, status, record, map));
    }

    @Override
    public void onRecordMapEvent(RequestRecord record, int metricType, Map map) {
        int recordId = record.id;
        Objects.toString(map);
        ((Handler) target).post(new MapTask(metricType, 1, record, map));
    }

    @Override
    public void onRecordMapChanged(RequestRecord record, int metricType, Map map) {
        int recordId = record.id;
        Objects.toString(map);
        ((Handler) target).post(new MapTask(metricType, 0, record, map));
    }

    @Override
    public void onRecordMapDone(RequestRecord record, Map map) {
        int recordId = record.id;
        Objects.toString(map);
        ((Handler) target).post(new RecordCallbackTask(5, record, map));
    }

    @Override
    public void onRecordStarted(RequestRecord record) {
        int recordId = record.id;
        EventRegistry.getInstance().getClass();
        ((Handler) target).post(new IndexedTask(record, 4));
    }

    @Override
    public void onRecordLongEvent(RequestRecord record, int metricType, long value) {
        int recordId = record.id;
        ((Handler) target).post(new LongValueTask(record, metricType, value, 1));
    }

    @Override
    public void onRecordLong(RequestRecord record, int metricType, long value) {
        int recordId = record.id;
        ((Handler) target).post(new LongValueTask(record, metricType, value, 0));
    }

    @Override
    public void onRecordTimed(RequestRecord record, int metricType, long durationMs) {
        // lastUptimeMs is only updated while the record has pending work. Uptime excludes deep
        // sleep.
        if (record.pendingCount > 0) {
            long duration = SystemClock.uptimeMillis();
            record.lastUptimeMs.set(duration);
        }
        ((Handler) target).post(new LongValueTask(record, metricType, durationMs, 2));
    }

    @Override
    public void onRecordSize(RequestRecord record, RecordSize size) {
        int recordId = record.id;
        EventRegistry.getInstance().getClass();
        ((Handler) target).post(new RecordCallbackTask(6, record, size));
    }

    @Override
    public void onRecordMark(RequestRecord record, RecordSize size, int status) {
        int recordId = record.id;
        EventRegistry.getInstance().getClass();
        ((Handler) target).post(new RecordTask(record, size, status, 3));
    }

    @Override
    public ModelLoader createLoader(MultiModelLoaderFactory args) {
        // Kind 6 reads from the AssetManager in target. Every other kind treats target as a
        // TaskSource.
        switch(kind) {
            case 6 :
                return new AssetUriLoader((AssetManager) target, this);
            default:
                return new SourceLoader((TaskSource) target, 1);
        }
    }


    /**
     * 13：创建 CookieBuilder
     * 其他则返回应用的包名
     */
    @Override
    public Object get() {
        switch (kind) {
            case 13: {
                Context context = (Context)(((ContextModule) target).context);
                IndexedComponent component = new IndexedComponent(10);
                return new CookieBuilder(context, component, new RegexFlags(29), false, 11);
            }
            default: {
                String packageName = ((Context)((ContextProvider) target).get()).getPackageName();
                // After reporting, null is still returned to the caller.
                if (packageName == null) {
                    NullChecks.reportNull("Cannot return null from a non-@Nullable @Provides method");
                    packageName = null;
                }
                return packageName;
            }
        }
    }

    @Override
    public Object apply(Object input) {
        return (Completion) target;
    }

    /**
     * 参数取自 ComponentArgs 的字段
     * 具体实现为 ComponentBundle
     */
    @Override
    public Object buildComponents() {
        return new ComponentBundle(
                (Stage) ((ComponentArgs) target).firstStage,
                (Stage) ((ComponentArgs) target).secondStage,
                (Stage) ((ComponentArgs) target).thirdStage,
                (Stage) ((ComponentArgs) target).fourthStage,
                (StageCallback) ((ComponentArgs) target).firstCallback,
                (StageCallback) ((ComponentArgs) target).secondCallback,
                (CookieBuilder) ((ComponentArgs) target).cookieBuilder);
    }

    public AccessibilityNodeInfoCompat getDefault(int id) {
        return null;
    }

    public AccessibilityNodeInfoCompat findChild(int index) {
        return null;
    }

    @Override
    public void setMenu(MenuBuilder menu) {
        MenuModeListener listener = ((ActionMenuView)target).u;

        // The menu is not forwarded when no listener is set.
        if (listener == null) {
            return;
        } else {
            listener.setMenu(menu);
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        ItemClickListener clickListener = ((ActionMenuView)target).z;

        // Without a click listener, the selection is reported as not handled.
        if (clickListener == null) {
            return false;
        } else {
            ToolbarMenuListener toolbarListener = (ToolbarMenuListener) clickListener;
            return ((Toolbar) toolbarListener.toolbar).G.a(item);
        }
    }

    public boolean onCommand(int action, int context, Bundle data) {
        return false;
    }

    public void onAudioSinkError(Exception e) {
        JsonParser.Companion.logError("MediaCodecAudioRenderer", "Audio sink error", e);
        AudioEventDispatcher dispatcher = ((CodecAudioRenderer) target).eventDispatcher;
        Handler handler = (Handler) dispatcher.handler;
        // If the dispatcher has no handler, the error is only logged.
        if (handler != null) {
            handler.post(new DispatchTask(dispatcher, e, 2));
        }
    }

    @Override
    public int getWidth() {
        ExtendedFloatingActionButton buttonWrapper = ((ExtendedFloatingActionButton)target);
        // Width without the collapsed padding on both sides, plus the start and end paddings. For
        // example, 200 - 2*16 + 12 + 20 = 200.
        return buttonWrapper.getMeasuredWidth() - (buttonWrapper.getCollapsedPadding() * 2) + buttonWrapper.z + buttonWrapper.A;
    }

    @Override
    public int getHeight() {
        ExtendedFloatingActionButton buttonWrapper = ((ExtendedFloatingActionButton)target);
        return buttonWrapper.getMeasuredHeight();
    }

    @Override
    public int getPaddingStart() {
        return ((ExtendedFloatingActionButton)target).z;
    }

    @Override
    public int getPaddingEnd() {
        return ((ExtendedFloatingActionButton)target).A;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        // -2 is WRAP_CONTENT in both directions.
        return new ViewGroup.LayoutParams(-2, -2);
    }

    @Override
    public ClipData getClip() {
        return ContentInfoHelper.getClip((ContentInfo) target);
    }

    @Override
    public int getSource() {
        return ContentInfoHelper.getSource((ContentInfo) target);
    }

    @Override
    public int getFlags() {
        return ContentInfoHelper.getFlags((ContentInfo) target);
    }

    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo) target;
    }

    @Override
    public String toString() {
        switch(kind) {
            case 12 :
                // Only kind 12 holds a ContentInfo, so other kinds use the default text.
                return "ContentInfoCompat{" + (ContentInfo) target + "}";
            default:
                return super.toString();
        }
    }

    /**
     * kind chooses what target holds. Kinds not listed here, and kind 20, leave target null.
     */
    public Adapter(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                // API 26 and above gets the newer node provider, and older releases get the base
                // one.
                if (Build.VERSION.SDK_INT >= 26) {
                    target = new NodeProviderApi26(this);
                } else {
                    target = new NodeProviderBase(this);
                }
                return;
            case 8:
                target = new AtomicReference<>(null);
                return;
            case 11:
                TimeUnit.MINUTES.getClass();
                target = new ExpiringCache(Clocks.SYSTEM);
                return;
            case 14:
                target = new TaskSource(29);
                return;
            case 20:
                target = null;
                return;
            case 21:
                target = new ParsableByteArray(10);
                return;
            default:
                return;
        }
    }

    public Adapter(Context context) {
        kind = 23;
        target = new ContextStore(context);
    }

    public Adapter(Object origin, int kind) {
        this.kind = kind;
        this.target = origin;
    }

    public Adapter(ContentInfo compat) {
        kind = 12;
        // Throws NullPointerException for a null ContentInfo before wrapping it.
        compat.getClass();
        this.target = ContentInfoHelper.wrap(compat);
    }

    public Adapter(boolean initializedValue) {
        kind = 7;
        target = new AtomicBoolean(initializedValue);
    }

    public void applyIntegerElement(int id, long value) {
        try {
            // ParserException is checked and this method declares nothing, so failures leave via
            // sneakyThrow.
            MkvExtractor extractor = (MkvExtractor) target;
            switch (id) {
                case 215: // TrackNumber
                    extractor.assertInTrackEntry(id);
                    extractor.currentTrack.number = (int) value;
                    break;
                case 131: // TrackType
                    extractor.assertInTrackEntry(id);
                    extractor.currentTrack.type = (int) value;
                    break;
                case 2352003: // DefaultDuration
                    extractor.assertInTrackEntry(id);
                    // Stored as an int in nanoseconds. Larger values are truncated by the cast.
                    extractor.currentTrack.defaultSampleDurationNs = (int) value;
                    break;
                case 136: // FlagDefault
                    extractor.assertInTrackEntry(id);
                    // Only exactly 1 counts as set. Any other value clears the flag.
                    extractor.currentTrack.flagDefault = value == 1;
                    break;
                case 21930: // FlagForced
                    extractor.assertInTrackEntry(id);
                    extractor.currentTrack.flagForced = value == 1;
                    break;
                case 155: // BlockDuration
                    extractor.blockDurationUs = extractor.scaleTimecodeToUs(value);
                    break;
                case 179: // CueTime
                    extractor.assertInCues(id);
                    extractor.cueTimesUs.add(extractor.scaleTimecodeToUs(value));
                    break;
                case 231: // Timecode
                    extractor.clusterTimecodeUs = extractor.scaleTimecodeToUs(value);
                    break;
                case 238: // BlockAddID
                    extractor.blockAdditionalId = (int) value;
                    break;
                case 251: // ReferenceBlock
                    extractor.blockHasReferenceBlock = true;
                    break;
                case 16871: // BlockAddIDType
                    extractor.assertInTrackEntry(id);
                    extractor.currentTrack.blockAddIdType = (int) value;
                    break;
                case 16980: // ContentCompAlgo
                    // Unsupported values throw, which stops parsing of the file.
                    if (value != 3) {
                        throw ParserException.createForMalformedContainer(
                                "ContentCompAlgo " + value + " not supported", null);
                    }
                    break;
                case 17143: // EBMLReadVersion
                    if (value != 1) {
                        throw ParserException.createForMalformedContainer("EBMLReadVersion " + value + " not supported", null);
                    }
                    break;
                case 17029: // DocTypeReadVersion
                    if (value < 1 || value > 2) {
                        throw ParserException.createForMalformedContainer(
                                "DocTypeReadVersion " + value + " not supported", null);
                    }
                    break;
                case 241: // CueClusterPosition
                    // Only the first CueClusterPosition of a cue point is kept, so each cue point
                    // adds at most one position.
                    if (!extractor.seenClusterPositionForCurrentCuePoint) {
                        extractor.assertInCues(id);
                        extractor.cueClusterPositions.add(value);
                        extractor.seenClusterPositionForCurrentCuePoint = true;
                    }
                    break;
                case 20529: // ContentEncodingOrder
                    // Only a single encoding is supported.
                    if (value != 0) {
                        throw ParserException.createForMalformedContainer(
                                "ContentEncodingOrder " + value + " not supported", null);
                    }
                    break;
                case 20530: // ContentEncodingScope
                    // Only the Block payload is supported.
                    if (value != 1) {
                        throw ParserException.createForMalformedContainer(
                                "ContentEncodingScope " + value + " not supported", null);
                    }
                    break;
                case 18408: // AESSettingsCipherMode
                    if (value != 1) {
                        throw ParserException.createForMalformedContainer(
                                "AESSettingsCipherMode " + value + " not supported", null);
                    }
                    break;
                case 18401: // ContentEncAlgo
                    if (value != 5) {
                        throw ParserException.createForMalformedContainer(
                                "ContentEncAlgo " + value + " not supported", null);
                    }
                    break;
                case 21420: // SeekPosition
                    // SeekPosition is relative to the segment content start. For example, 4096
                    // with a segment content start of 100 becomes 4196.
                    extractor.seekEntryPosition = value + extractor.segmentContentPosition;
                    break;
                case 25188: // BitDepth
                    extractor.assertInTrackEntry(id);
                    extractor.currentTrack.audioBitDepth = (int) value;
                    break;
                case 159: // Channels
                    extractor.assertInTrackEntry(id);
                    extractor.currentTrack.channelCount = (int) value;
                    break;
                case 21680: // DisplayWidth
                    extractor.assertInTrackEntry(id);
                    extractor.currentTrack.displayWidth = (int) value;
                    break;
                case 21690: // DisplayHeight
                    extractor.assertInTrackEntry(id);
                    extractor.currentTrack.displayHeight = (int) value;
                    break;
                case 21682: // DisplayUnit
                    extractor.assertInTrackEntry(id);
                    extractor.currentTrack.displayUnit = (int) value;
                    break;
                case 176: // PixelWidth
                    extractor.assertInTrackEntry(id);
                    extractor.currentTrack.width = (int) value;
                    break;
                case 186: // PixelHeight
                    extractor.assertInTrackEntry(id);
                    extractor.currentTrack.height = (int) value;
                    break;
                case 21998: // MaxBlockAdditionID
                    extractor.assertInTrackEntry(id);
                    extractor.currentTrack.maxBlockAdditionId = (int) value;
                    break;
                case 22186: // CodecDelay
                    extractor.assertInTrackEntry(id);
                    extractor.currentTrack.codecDelayNs = value;
                    break;
                case 22203: // SeekPreRoll
                    extractor.assertInTrackEntry(id);
                    extractor.currentTrack.seekPreRollNs = value;
                    break;
                case 2807729: // TimecodeScale
                    extractor.timecodeScale = value;
                    break;
                case 30321: // ProjectionType
                    extractor.assertInTrackEntry(id);
                    switch ((int) value) {
                        case 0:
                            extractor.currentTrack.projectionType = 0;
                            break;
                        case 1:
                            extractor.currentTrack.projectionType = 1;
                            break;
                        case 2:
                            extractor.currentTrack.projectionType = 2;
                            break;
                        case 3:
                            extractor.currentTrack.projectionType = 3;
                            break;
                        default:
                            break;
                    }
                    break;
                case 21432: // StereoMode
                    extractor.assertInTrackEntry(id);
                    // StereoMode values are remapped, not copied: 0 to 0, 1 to 2, 3 to 1, 15 to 3.
                    // Other values leave the track unchanged.
                    switch ((int) value) {
                        case 0:
                            extractor.currentTrack.stereoMode = 0;
                            break;
                        case 1:
                            extractor.currentTrack.stereoMode = 2;
                            break;
                        case 3:
                            extractor.currentTrack.stereoMode = 1;
                            break;
                        case 15:
                            extractor.currentTrack.stereoMode = 3;
                            break;
                        default:
                            break;
                    }
                    break;
                case 21945: // colour range
                    extractor.assertInTrackEntry(id);
                    // Range values 1 and 2 are swapped on the way in. Others leave the track
                    // unchanged.
                    switch ((int) value) {
                        case 1:
                            extractor.currentTrack.colorRange = 2;
                            break;
                        case 2:
                            extractor.currentTrack.colorRange = 1;
                            break;
                        default:
                            break;
                    }
                    break;
                case 21946: { // colour transfer
                    extractor.assertInTrackEntry(id);
                    int colorTransfer;
                    // Several transfer values collapse to 3. Unmapped values keep whatever the
                    // track had.
                    switch ((int) value) {
                        case 1:
                        case 6:
                        case 7:
                            colorTransfer = 3;
                            break;
                        case 16:
                            colorTransfer = 6;
                            break;
                        case 18:
                            colorTransfer = 7;
                            break;
                        default:
                            colorTransfer = -1;
                            break;
                    }
                    if (colorTransfer != -1) {
                        extractor.currentTrack.colorTransfer = colorTransfer;
                    }
                    break;
                }
                case 21947: { // colour primaries
                    extractor.assertInTrackEntry(id);
                    // The track is marked as having colour info even when the primaries do not map
                    // to a colour space.
                    extractor.currentTrack.hasColorInfo = true;
                    int colorSpace = ColorInfo.isoColorPrimariesToColorSpace((int) value);
                    if (colorSpace != -1) {
                        extractor.currentTrack.colorSpace = colorSpace;
                    }
                    break;
                }
                case 21948: // max content luminance
                    extractor.assertInTrackEntry(id);
                    extractor.currentTrack.maxContentLuminance = (int) value;
                    break;
                case 21949: // max frame average luminance
                    extractor.assertInTrackEntry(id);
                    extractor.currentTrack.maxFrameAverageLuminance = (int) value;
                    break;
                default:
                    // Unknown integer element IDs are ignored.
                    break;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public Adapter(Uri uri, ClipDescription description, Uri linkUri) {
        kind = 22;
        // InputContentInfoCompat picks the platform-backed input content on API 25 and above, and
        // its own base implementation on older releases.
        if (Build.VERSION.SDK_INT >= 25) {
            target = new InputContentInfoCompat(uri, description, linkUri);
            return;
        }
        target = new InputContentInfoCompat(uri,description,linkUri);
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter T is erased, so any checked exception passes through. The
        // RuntimeException return type lets callers write "throw sneakyThrow(t)", but the method
        // never returns normally.
        throw (T) thrown;
    }
}
