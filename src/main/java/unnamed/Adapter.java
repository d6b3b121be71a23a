/*
 * Adapts many library callback and factory interfaces onto one object, with the int kind choosing
 * the role and the single target field holding whatever that role delegates to. Each interface
 * method casts target to the type its role expects, so calling a method meant for another role
 * fails on that cast. WebView message-listener calls are rebuilt as WebMessageCompat objects and
 * handed to a WebViewCompat.WebMessageListener. OkDownload listener callbacks are each wrapped in
 * a Runnable and posted to a Handler. The other roles read bytes from an InputStream, build Glide
 * loaders and fetchers, supply Dagger-style values, forward Matroska elements, measure an extended
 * floating action button or expose a ContentInfo. Only createLoader, get and toString branch on
 * kind; the int constructor also uses kind to build a default target.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.ContextWrapper;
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
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;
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
import java.io.IOException;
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

import com.bumptech.glide.load.model.DataUrlLoader;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import androidx.core.util.Pools;
import com.google.android.datatransport.runtime.backends.CreationContextFactory_Factory;
import com.google.android.datatransport.runtime.dagger.internal.InstanceFactory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;
import com.google.android.datatransport.runtime.dagger.internal.Provider;
import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.time.WallTimeClock;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.installations.Utils;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

/**
 * No method checks kind before casting target, so one instance only serves the interfaces whose
 * methods expect the object stored in target.
 */
public class Adapter
        implements WebMessageListenerBoundaryInterface,
        ComponentFactory, IntCallback,
        DecoderFactory,
        ValueProvider,
        MenuCallback, ValueFunction, FetcherFactory, SizeSpec,
        ByteReader, ContentInfoView, DownloadListener {
    /**
     * Selects which behaviour this instance provides and how {@link #target} is interpreted.
     */
    public final int kind;
    /**
     * Constructors fill this field. Kinds 1, 8, 11, 14 and 21 of the int constructor build a fresh
     * object here, while kind 20 and any unlisted kind leave it null.
     */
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
        // Each raw port handler is wrapped in the same position, so the listener sees the ports in
        // the order the page sent them; a message with no ports gives an empty array.
        for (int i = 0; i < ports.length; i++) {
            arr[i] = new WebMessagePortImpl(ports[i]);
        }

        // This stays null for an unrecognised payload type, and the null check below then skips
        // delivery entirely.
        WebMessageCompat webMessage;
        // 如果 WebView 支持消息负载
        if (WebViewFeatureInternal.WEB_MESSAGE_ARRAY_BUFFER.isSupportedByWebView()) {
            // 把 WebMessageBoundaryInterface -> WebMessagePayloadBoundaryInterface
            WebMessagePayloadBoundaryInterface webMsgPayload =
                    (WebMessagePayloadBoundaryInterface)
                            JsonParser.Companion.createProxy(
                                    WebMessagePayloadBoundaryInterface.class,
                                    webMessageBoundaryInterface.getMessagePayload());

            // The switch only recognises payload type 0, read as a string, and type 1, read as an
            // ArrayBuffer.
            int type = webMsgPayload.getType();

            switch (type) {
                case 0:  // 字符串
                    webMessage = new WebMessageCompat(webMsgPayload.getAsString(), arr);
                    break;
                case 1: // ArrayBuffer
                    webMessage = new WebMessageCompat(webMsgPayload.getAsArrayBuffer(), arr);
                    break;
                // Any other payload type leaves webMessage null, so the listener is not called for
                // that message.
                default:
                    webMessage = null;
            }
        } else {
            // Without array-buffer support the WebView only offers string data through getData, so
            // no type check is needed here.
            webMessage = new WebMessageCompat(webMessageBoundaryInterface.getData(), arr);
        }


        if (webMessage != null) {
            // The raw reply handler is wrapped as a boundary proxy, and getOrCreatePeer returns
            // the JavaScriptReplyProxy attached to it, building one through PeerFactory when none
            // exists yet.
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

    /**
     * This list tells the WebView which boundary features this listener understands.
     * WEB_MESSAGE_ARRAY_BUFFER matches the payload branch in onPostMessage.
     */
    @Override
    public String[] getSupportedFeatures() {
        return new String[] {"WEB_MESSAGE_LISTENER",
                "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    /**
     * The default callback methods
     */
    @Override public void onIntEvent(int id) {}
    /**
     * Both integer callbacks ignore the id and do nothing.
     */
    @Override public void onIntChanged(int id) {}

    /**
     * Target must be the MkvExtractor. IOException from reading the element's contentSize bytes
     * propagates to the caller unchanged.
     */
    public void parseBlock(int id, int contentSize, ExtractorInput input)
            throws IOException {
        // ExoPlayer's MatroskaExtractor keeps its parsing state private: its own binary element
        // handler (Block, SimpleBlock, BlockAdditional, ProjectionPrivate, BlockAddIDExtraData,
        // ContentCompSettings, ContentEncKeyID, SeekID, CodecPrivate) parses the element.
        ((MkvExtractor) target).binaryElement(id, contentSize, input);
    }

    @Override
    public int readUnsignedShort() throws EOFException {
        // The first byte becomes the high byte, giving big-endian order; for example, bytes 0x12
        // then 0x34 give 0x1234, which is 4660. An end of stream on either byte throws
        // EOFException.
        int b1 = readByte() << 8;
        return readByte() | b1;
    }

    @Override
    public short readByte() throws EOFException {
        try {
            int read = ((InputStream) target).read();
            // InputStream.read returns -1 at end of stream. Turning that into EOFException keeps
            // -1 from being returned as if it were data; real bytes are 0 to 255 and fit in a
            // short.
            if (read == -1) {
                throw new EOFException();
            }
            return (short) read;
        } catch (Throwable t) {
            // Everything thrown in the try is rethrown unchanged, including the EOFException above
            // and any IOException from the stream.
            throw sneakyThrow(t);
        }
    }

    @Override
    public long skip(long byteSkipped) {
        try {
            InputStream is = (InputStream) target;
            // A negative count returns 0 without touching the stream.
            if (byteSkipped < 0L) {
                return 0L;
            }
            long bytesToSkip;
            long bytesSkipped;
            // bytesToSkip counts what is still owed. Each pass subtracts what the stream actually
            // skipped, because InputStream.skip may skip fewer bytes than asked.
            for (bytesToSkip = byteSkipped; bytesToSkip > 0L; bytesToSkip -= bytesSkipped) {
                bytesSkipped = is.skip(bytesToSkip);
                if (bytesSkipped <= 0L) {
                    // skip() made no progress; read one byte to detect the end of the stream.
                    if (is.read() == -1) {
                        break;
                    }
                    // The byte consumed by read counts as one skipped byte, so the loop still
                    // advances.
                    bytesSkipped = 1L;
                }
            }
            // The result is the number of bytes actually skipped. For example, a request of 10
            // with 4 bytes left gives a skip of 4, then a skip of 0, then a read of -1 and a break
            // with 6 still owed, so it returns 4.
            return byteSkipped - bytesToSkip;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public DataFetcher openAsset(AssetManager manager, String fileName) {
        // createLoader's kind 6 passes this instance to AssetUriLoader as its factory, so this
        // method supplies the stream fetcher for each asset path.
        return new StreamAssetPathFetcher(manager, fileName);
    }


    @Override
    public void taskEnd(DownloadTask record, EndCause nativeId, Exception e) {
        // Whatever the end cause, ERROR included, the task is posted; the exception travels inside
        // the RecordTask.
        if (nativeId == EndCause.ERROR) {
            int recordId = record.getId();
            Objects.toString(e);
        }

        OkDownload.with().getClass();
        record.getClass();
        ((Handler) target).post(new RecordTask(record, nativeId, e));
    }

    @Override
    public void connectEnd(DownloadTask record, int metricType, int status, Map map) {
        // The callback is posted to the Handler in target, so the work runs on that handler's
        // thread rather than on the download thread.
        int recordId = record.getId();
        Objects.toString(map);
        ((Handler) target).post(new TypedMapTask(metricType, status, record, map));
    }

    @Override
    public void connectTrialEnd(DownloadTask record, int metricType, Map map) {
        // The trial-end callback uses the same MapTask as connectStart; only the second argument
        // differs, 1 here and 0 in connectStart.
        int recordId = record.getId();
        Objects.toString(map);
        ((Handler) target).post(new MapTask(metricType, 1, record, map));
    }

    @Override
    public void connectStart(DownloadTask record, int metricType, Map map) {
        int recordId = record.getId();
        Objects.toString(map);
        ((Handler) target).post(new MapTask(metricType, 0, record, map));
    }

    @Override
    public void connectTrialStart(DownloadTask record, Map map) {
        // RecordCallbackTask's first argument is 5 here and 6 in downloadFromBreakpoint; that
        // number is the only difference between the two posted tasks.
        int recordId = record.getId();
        Objects.toString(map);
        ((Handler) target).post(new RecordCallbackTask(5, record, map));
    }

    @Override
    public void taskStart(DownloadTask record) {
        int recordId = record.getId();
        OkDownload.with().getClass();
        ((Handler) target).post(new IndexedTask(record, 4));
    }

    @Override
    public void fetchEnd(DownloadTask record, int metricType, long value) {
        // fetchStart, fetchEnd and fetchProgress all post LongValueTask, which is told apart by
        // its last argument: 0, 1 or 2.
        int recordId = record.getId();
        ((Handler) target).post(new LongValueTask(record, metricType, value, 1));
    }

    @Override
    public void fetchStart(DownloadTask record, int metricType, long value) {
        int recordId = record.getId();
        ((Handler) target).post(new LongValueTask(record, metricType, value, 0));
    }

    @Override
    public void fetchProgress(DownloadTask record, int metricType, long durationMs) {
        // The last callback time is only updated when the task has a minimum callback interval. Uptime excludes deep
        // sleep.
        if (record.getMinIntervalMillisCallbackProcess() > 0) {
            // The timestamp is taken before posting, so it records when the callback was
            // dispatched, not when the handler runs it.
            long duration = SystemClock.uptimeMillis();
            DownloadTask.TaskHideWrapper.setLastCallbackProcessTs(record, duration);
        }
        ((Handler) target).post(new LongValueTask(record, metricType, durationMs, 2));
    }

    @Override
    public void downloadFromBreakpoint(DownloadTask record, BreakpointInfo size) {
        int recordId = record.getId();
        OkDownload.with().getClass();
        ((Handler) target).post(new RecordCallbackTask(6, record, size));
    }

    @Override
    public void downloadFromBeginning(DownloadTask record, BreakpointInfo size, ResumeFailedCause status) {
        // The resume-failed cause travels with the breakpoint info inside RecordTask, whose
        // trailing argument is 3 here.
        int recordId = record.getId();
        OkDownload.with().getClass();
        ((Handler) target).post(new RecordTask(record, size, status, 3));
    }

    @Override
    public ModelLoader createLoader(MultiModelLoaderFactory args) {
        // Kind 6 reads from the AssetManager in target. Every other kind treats target as Glide's
        // data-URL (base64) loader factory.
        switch(kind) {
            // Here target must be an AssetManager. The loader gets this instance as its fetcher
            // factory, which links it to openAsset above.
            case 6 :
                return new AssetUriLoader((AssetManager) target, this);
            default:
                // The int constructor's kind 14 stores a DataUrlLoader.StreamFactory, which this
                // branch builds a loader from using the given factory.
                return ((DataUrlLoader.StreamFactory) target).build(args);
        }
    }


    /**
     * 13：创建 datatransport 的 CreationContextFactory
     * 其他则返回应用的包名
     */
    @Override
    public Object get() {
        switch (kind) {
            case 13: {
                // For kind 13, target is an InstanceFactory that holds the Context. A new
                // WallTimeClock is paired with it on every call, so each call returns a new
                // factory.
                Context context = (Context)(((InstanceFactory) target).get());
                Clock component = new WallTimeClock();
                return CreationContextFactory_Factory.newInstance(context, component, new RegexFlags(29));
            }
            default: {
                // Every other kind expects a Provider whose value is a Context, and returns that
                // context's package name.
                String packageName = ((Context)((Provider) target).get()).getPackageName();
                // Dagger's check throws NullPointerException with this message.
                if (packageName == null) {
                    // checkNotNull throws on null, so get returns only non-null package names.
                    Preconditions.checkNotNull(packageName, "Cannot return null from a non-@Nullable @Provides method");
                    packageName = null;
                }
                return packageName;
            }
        }
    }

    @Override
    public Object apply(Object input) {
        // The input is ignored; every call returns the same stored future.
        return (ListenableFuture) target;
    }

    /**
     * 参数取自 ComponentArgs 的字段
     * 具体实现为 ComponentBundle
     */
    @Override
    public Object buildComponents() {
        // The six ComponentArgs fields are passed in the order the ComponentBundle constructor
        // expects; the four stage fields are cast to GlideExecutor and cookieBuilder to a
        // Pools.Pool.
        return new ComponentBundle(
                (GlideExecutor) ((ComponentArgs) target).firstStage,
                (GlideExecutor) ((ComponentArgs) target).secondStage,
                (GlideExecutor) ((ComponentArgs) target).thirdStage,
                (GlideExecutor) ((ComponentArgs) target).fourthStage,
                ((ComponentArgs) target).firstCallback,
                ((ComponentArgs) target).secondCallback,
                (Pools.Pool) ((ComponentArgs) target).cookieBuilder);
    }

    public AccessibilityNodeInfoCompat getDefault(int id) {
        // Every id gets null, meaning there is no node to report.
        return null;
    }

    public AccessibilityNodeInfoCompat findChild(int index) {
        // Every index gets null, so no child node is ever reported.
        return null;
    }

    @Override
    public void setMenu(MenuBuilder menu) {
        // ActionMenuView keeps the menu-builder callback it forwards to package-private, and
        // nothing public hands it out, so there is no listener to forward to.
        MenuBuilder.Callback listener = null;

        // With no listener, the menu-mode change has no effect.
        if (listener == null) {
            return;
        } else {
            listener.onMenuModeChange(menu);
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // ActionMenuView keeps its item click listener package-private (nothing public hands it
        // out), so the selection has no listener.
        ActionMenuView.OnMenuItemClickListener clickListener = null;

        if (clickListener == null) {
            // Returning false reports the item selection as not handled.
            return false;
        } else {
            ActionMenuView.OnMenuItemClickListener toolbarListener = clickListener;
            return toolbarListener.onMenuItemClick(item);
        }
    }

    public boolean onCommand(int action, int context, Bundle data) {
        // Every action is refused, whatever the arguments.
        return false;
    }

    public void onAudioSinkError(Exception e) {
        // The error is logged before anything else, so it is recorded even when no event can be
        // dispatched.
        JsonParser.Companion.logError("MediaCodecAudioRenderer", "Audio sink error", e);
        EventDispatcher dispatcher = ((CodecAudioRenderer) target).eventDispatcher;
        Handler handler = (Handler) dispatcher.handler;
        // When the dispatcher has no handler, only the log entry remains; otherwise the error is
        // posted to that handler's thread.
        if (handler != null) {
            handler.post(new AnalyticsEventRunnable(dispatcher, e, 2));
        }
    }

    @Override
    public int getWidth() {
        ExtendedFloatingActionButton buttonWrapper = ((ExtendedFloatingActionButton)target);
        // Width without the collapsed padding ((collapsed size - icon size) / 2) on both sides, plus
        // the start and end paddings (the served button keeps its extended paddings private). For
        // example, 200 - 2*16 + 12 + 20 = 200.
        return buttonWrapper.getMeasuredWidth() - ((buttonWrapper.getCollapsedSize() - buttonWrapper.getIconSize()) / 2 * 2) + buttonWrapper.getPaddingStart() + buttonWrapper.getPaddingEnd();
    }

    @Override
    public int getHeight() {
        ExtendedFloatingActionButton buttonWrapper = ((ExtendedFloatingActionButton)target);
        // This is the last measured height, so the button must have been measured before this is
        // read.
        return buttonWrapper.getMeasuredHeight();
    }

    @Override
    public int getPaddingStart() {
        return ((ExtendedFloatingActionButton)target).getPaddingStart();
    }

    @Override
    public int getPaddingEnd() {
        return ((ExtendedFloatingActionButton)target).getPaddingEnd();
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height, and each call
        // returns a new object.
        return new ViewGroup.LayoutParams(-2, -2);
    }

    @Override
    public ClipData getClip() {
        // Target here is whatever ContentInfoHelper.wrap produced in the ContentInfo constructor,
        // read back through the same helper.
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
        // The stored object is returned as is, without a copy.
        return (ContentInfo) target;
    }

    @Override
    public String toString() {
        switch(kind) {
            case 12 :
                // Only kind 12 holds a ContentInfo, so only that kind prints it; any other kind
                // uses Object's default text.
                return "ContentInfoCompat{" + (ContentInfo) target + "}";
            default:
                return super.toString();
        }
    }

    public Adapter(int kind) {
        this.kind = kind;
        // Only the kinds listed build a default target; any other kind leaves target null until a
        // caller sets it.
        switch (kind) {
            case 1:
                // API 26 and above gets the newer node provider, and older releases get the base
                // one.
                // (androidx.core's providers are package-private: its public compat builds the same
                // one, and answers as this kind does, with no node and no action.)
                if (Build.VERSION.SDK_INT >= 26) {
                    target = new AccessibilityNodeProviderCompat().getProvider();
                } else {
                    target = new AccessibilityNodeProviderCompat().getProvider();
                }
                return;
            case 8:
                // Kind 8 starts with an empty reference that callers fill later.
                target = new AtomicReference<>(null);
                return;
            case 11:
                TimeUnit.MINUTES.getClass();
                // Kind 11 stores the Firebase installations Utils built on the system clock.
                target = Utils.getInstance(com.google.firebase.installations.time.SystemClock.getInstance());
                return;
            case 14:
                target = new DataUrlLoader.StreamFactory<>();
                return;
            case 20:
                target = null;
                return;
            case 21:
                // Kind 21 holds a scratch buffer of 10 bytes.
                target = new ParsableByteArray(10);
                return;
            default:
                return;
        }
    }

    public Adapter(Context context) {
        kind = 23;
        // The context is wrapped instead of stored directly, and kind 23 marks this role.
        target = new ContextWrapper(context);
    }

    public Adapter(Object origin, int kind) {
        this.kind = kind;
        // Generic form: the caller chooses the kind and must supply a target of the type that
        // kind's methods cast to.
        this.target = origin;
    }

    public Adapter(ContentInfo compat) {
        kind = 12;
        // getClass throws NullPointerException on a null argument before anything is wrapped.
        compat.getClass();
        this.target = ContentInfoHelper.wrap(compat);
    }

    public Adapter(boolean initializedValue) {
        kind = 7;
        // Kind 7 holds a mutable flag that starts at the given value.
        target = new AtomicBoolean(initializedValue);
    }

    public void applyIntegerElement(int id, long value) {
        try {
            // ParserException is checked and this method declares nothing, so failures leave via
            // sneakyThrow. MatroskaExtractor's own integer element handler applies the value (its
            // track and cue state is private).
            ((MkvExtractor) target).integerElement(id, value);
        } catch (Throwable t) {
            // Any failure, including the checked ParserException, leaves this method unchanged and
            // undeclared.
            throw sneakyThrow(t);
        }
    }

    public Adapter(Uri uri, ClipDescription description, Uri linkUri) {
        kind = 22;
        // InputContentInfoCompat picks the platform-backed input content on API 25 and above, and
        // its own base implementation on older releases.
        if (Build.VERSION.SDK_INT >= 25) {
            // Both branches store the same three values; the compat object, not this class, picks
            // the implementation.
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
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged and no
        // ClassCastException occurs. The RuntimeException return type only lets callers write
        // "throw sneakyThrow(t)" so the compiler sees the path end.
        throw (T) thrown;
    }
}
