/*
 * A Runnable that carries an integer kind and two untyped slots, target and arg; run switches on
 * kind, casts both slots to the types that branch expects and performs one deferred action. The
 * actions include ad, crash-report and analytics calls, a media codec flush, a player state
 * update, download list upkeep and sharing a downloaded file. Whoever builds the task must pair
 * each kind with matching object types, or run fails with a ClassCastException. Every throwable
 * from a branch, checked or not, leaves run unchanged through sneakyThrow. Kinds 0 to 28 have
 * their own cases, and every other value goes to the default branch.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.unity3d.services.ads.gmascar.models.BiddingSignals;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import androidx.lifecycle.MutableLiveData;

import android.os.Build;
import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.SpecialEffectsController;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import java.util.concurrent.Executor;
import androidx.work.ListenableWorker;
import androidx.work.impl.utils.futures.SettableFuture;
import com.google.common.util.concurrent.ListenableFuture;

public final class DelayedCallTask implements Runnable
{
    /**
     * Selects the branch in run; values outside 0 to 28 reach the default branch, which expects a
     * HomeFragment and a url String.
     */
    public final int kind;
    /**
     * Receiver or first operand of the chosen action; its required type depends on kind.
     */
    public final Object target;
    /**
     * Second operand of the chosen action, cast per branch like target.
     */
    public final Object arg;
    
    /**
     * Fixes kind 26, so run shares target's file and uses arg as the Context.
     */
    public DelayedCallTask(final DownloadItem target, final Context arg, final MediaDownloadManager mediaDownloadManager) {
        this.kind = 26;
        this.target = target;
        this.arg = arg;
    }
    
    public DelayedCallTask(final int kind, final Object target, final Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }
    
    /**
     * Fills the same fields as the kind-first constructor, with kind passed last.
     */
    public DelayedCallTask(final Object unused, final Object target, final Object arg, final int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }
    
    /**
     * The flag and the future are both read under target.lock, so they come from one consistent
     * state. When the flag is set, a retry result is stored. Otherwise the future follows the
     * completer.
     */
    private final void notifyCompleter() {
        final ConstraintTrackingState target = (ConstraintTrackingState)this.target;
        final ListenableFuture<ListenableWorker.Result> completer = (ListenableFuture<ListenableWorker.Result>)this.arg;
        synchronized (target.lock) {
            final boolean unmet = target.areConstraintsUnmet;
            final SettableFuture<ListenableWorker.Result> future = target.future;
            if (unmet) {
                final String tag = androidx.work.Logger.tagWithPrefix("ConstraintTrkngWrkr");
                // Retry makes the work scheduler run the work again later rather than treating it
                // as failed.
                future.set(ListenableWorker.Result.retry());
            }
            else {
                // setFuture makes future finish with whatever completer produces, including its
                // failure or cancellation.
                future.setFuture(completer);
            }
        }
    }
    
    @Override
    public final void run() {
        // Everything runs inside this try because Runnable.run declares no checked exceptions; the
        // catch rethrows the original throwable unwrapped.
        try {
            switch (this.kind) {
                case 0: {
                    ((AdManager3)this.target).destroyBanner((Activity)this.arg);
                    break;
                }
                case 1: {
                    AdController.INSTANCE.sendAdEvent((String)this.target, (String)this.arg);
                    break;
                }
                case 2: {
                    ((Executor)this.target).execute((Runnable)this.arg);
                    break;
                }
                case 3: {
                    final Releasable releasable = (Releasable)this.target;
                    final Runnable runnable = (Runnable)this.arg;
                    // The finally releases target even when the runnable throws.
                    try {
                        runnable.run();
                    }
                    finally {
                        releasable.release();
                    }
                    break;
                }
                case 4: {
                    ((AppLovinAdLoadListener)this.target).adReceived((com.applovin.impl.sdk.ad.b)this.arg);
                    break;
                }
                case 5: {
                    ((AppLovinAdapterAdViewListener)this.target).adReceived((AppLovinAd)this.arg);
                    break;
                }
                case 6: {
                    ((AppLovinFullscreenActivity)this.target).dismiss();
                    break;
                }
                case 7: {
                    AppLovinFullscreenActivity.parentInterstitialWrapper = (com.applovin.impl.h2)this.arg;
                    break;
                }
                case 8: {
                    final CodecState codecState = (CodecState)this.target;
                    final MediaCodec mediaCodec = (MediaCodec)this.arg;
                    // Each queued flush callback decrements pendingFlushCount under the lock, and
                    // only the call that brings it to exactly 0 flushes and restarts the codec.
                    // For example, with two flushes queued, 2 to 1 does nothing and 1 to 0
                    // flushes. A count below 0 means more callbacks than flushes, and it is
                    // recorded as internalException instead.
                    synchronized (codecState.lock) {
                        // After shutdown, pending callbacks change nothing.
                        if (!codecState.shutDown) {
                            final long remaining = codecState.pendingFlushCount -= 1L;
                            if (remaining <= 0L) {
                                if (remaining < 0L) {
                                    final IllegalStateException m = new IllegalStateException();
                                    // Re-taking the lock already held here is allowed because Java
                                    // monitors are reentrant.
                                    synchronized (codecState.lock) {
                                        codecState.internalException = m;
                                    }
                                }
                                else {
                                    codecState.flushInternal();
                                    // With a null codec only the internal state is flushed and
                                    // nothing is restarted.
                                    if (mediaCodec != null) {
                                        try {
                                            mediaCodec.start();
                                        }
                                        catch (IllegalStateException m2) {
                                            synchronized (codecState.lock) {
                                                codecState.internalException = m2;
                                            }
                                        }
                                        catch (Exception ex) {
                                            final IllegalStateException m3 = new IllegalStateException(ex);
                                            synchronized (codecState.lock) {
                                                codecState.internalException = m3;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
                case 9: {
                    final EventDispatcher owner = (EventDispatcher)this.target;
                    final String name = (String)this.arg;
                    final ComponentListener player2 = (ComponentListener)owner.listener;
                    final int sdkInt = Util.SDK_INT;
                    final AnalyticsCollector analytics = player2.player.analyticsCollector;
                    // The event time is taken from the reading period, and the decoder name in arg
                    // goes to every analytics listener through onAudioDecoderReleased.
                    final AnalyticsListener.EventTime eventInfo = analytics.createReadingEventTime();
                    analytics.sendEvent(eventInfo, 1012, listener -> ((AnalyticsListener)listener).onAudioDecoderReleased(eventInfo, name));
                    break;
                }
                case 10: {
                    BiddingBaseManager.a((BiddingBaseManager)this.target, (BiddingSignals)this.arg);
                    break;
                }
                case 11: {
                    BiddingBaseManager.b((BiddingBaseManager)this.target, (String)this.arg);
                    break;
                }
                case 12: {
                    final ComponentActivity componentActivity = (ComponentActivity)this.target;
                    final OnBackPressedDispatcher lifecycleTarget = (OnBackPressedDispatcher)this.arg;
                    // Once created, the activity hands its back-invoked dispatcher (API 33+) to the back dispatcher.
                    componentActivity.getLifecycle().addObserver((LifecycleEventObserver)(source, lifecycleEvent) -> {
                        if (lifecycleEvent == Lifecycle.Event.ON_CREATE && Build.VERSION.SDK_INT >= 33) {
                            lifecycleTarget.setOnBackInvokedDispatcher(componentActivity.getOnBackInvokedDispatcher());
                        }
                    });
                    break;
                }
                case 13: {
                    final List handlers = (List)this.target;
                    final Event event = (Event)this.arg;
                    // Handlers receive the event in list order on this thread; if one throws, the
                    // rest are skipped and the throwable leaves run.
                    for (final EventHandler handler : (List<EventHandler>)handlers) {
                        handler.handle(event);
                    }
                    break;
                }
                case 14: {
                    this.notifyCompleter();
                    break;
                }
                case 15: {
                    ((CrashlyticsCore)this.target).setCustomKeys((Map)this.arg);
                    break;
                }
                case 16: {
                    ((CrashlyticsCore)this.target).logException((Throwable)this.arg);
                    break;
                }
                case 17: {
                    ((CrashlyticsCore)this.target).setUserId((String)this.arg);
                    break;
                }
                case 18: {
                    ((Thread.UncaughtExceptionHandler)this.target).uncaughtException(Thread.currentThread(), (Throwable)this.arg);
                    break;
                }
                case 19: {
                    final UriLoader target2 = (UriLoader)this.target;
                    final Uri uri = (Uri)this.arg;
                    // The loading flag is cleared before load is called with the new uri.
                    target2.loading = false;
                    target2.load(uri);
                    break;
                }
                case 20: {
                    ((View)this.target).setClipBounds((Rect)this.arg);
                    break;
                }
                case 21: {
                    final List<SpecialEffectsController.Operation> controller = (List<SpecialEffectsController.Operation>)this.target;
                    final ViewGroup viewGroup = (ViewGroup)this.arg;
                    final List records = controller;
                    final int size = records.size();
                    int i = 0;
                    // Each operation's final state is applied to its fragment's view inside
                    // viewGroup; fragments that have no view are skipped.
                    while (i < size) {
                        final Object o = records.get(i);
                        i++;
                        final SpecialEffectsController.Operation operation = (SpecialEffectsController.Operation)o;
                        final View view = operation.getFragment().getView();
                        if (view != null) {
                            operation.getFinalState().applyState(view, viewGroup);
                        }
                    }
                    break;
                }
                case 22: {
                    ((TextView)this.target).setText(TimeUtils.formatDuration(((DownloadItem)this.arg).getDuration()));
                    break;
                }
                case 23: {
                    final DownloadItem downloadItem = (DownloadItem)this.target;
                    ((SwitchCallback)this.arg).invoke(MediaDownloadManager.getDuration(downloadItem));
                    break;
                }
                case 24: {
                    final ArrayList items = (ArrayList)this.target;
                    final MediaDownloadManager mediaDownloadManager = (MediaDownloadManager)this.arg;
                    final MutableLiveData downloads = mediaDownloadManager.getDownloadList();
                    final int size = items.size();
                    int i = 0;
                    // Each item is removed from the list held by the downloads LiveData, and its
                    // file is deleted.
                    while (i < size) {
                        final Object o = items.get(i);
                        i++;
                        final DownloadItem downloadItem = (DownloadItem)o;
                        final Object current = downloads.getValue();
                        ((ArrayList)current).remove(downloadItem);
                        MediaDownloadManager.deleteFile(downloadItem);
                    }
                    // The same list object is set back only after every removal, so observers get
                    // one update for the whole batch instead of one per item; the queued-downloads
                    // LiveData is re-set the same way.
                    downloads.setValue(downloads.getValue());
                    final MutableLiveData status = mediaDownloadManager.getQueuedDownloads();
                    status.setValue(status.getValue());
                    break;
                }
                case 25: {
                    final Future future = (ListenableFutureImpl)this.target;
                    final MediaDownloadManager mediaDownloadManager = (MediaDownloadManager)this.arg;
                    // get blocks the running thread until the saved list is ready, and any failure
                    // it raises leaves run through the outer catch.
                    final List list = (List)future.get();
                    final Context context = mediaDownloadManager.getApplication();
                    // Deletes every entry in the merge folder of the external cache, and then in
                    // the internal cache. Each path and size is logged first, falling back to
                    // stdout if logging throws, and a failed delete is ignored so one bad file
                    // does not stop the rest.
                    if (context.getExternalCacheDir() != null) {
                        final File file = new File(context.getExternalCacheDir(), "merge");
                        if (file.isDirectory()) {
                            final File[] listFiles = file.listFiles();
                            if (listFiles != null) {
                                for (final File file2 : listFiles) {
                                    final String message = "deleteCacheMergeFiles " + file2.getAbsolutePath() + " , " + file2.length();
                                    try {
                                        final Logger logger = Logger.instance;
                                        DebugLog.log(message);
                                    }
                                    catch (Throwable e) {
                                        System.out.println("DEBUG: ".concat(message));
                                    }
                                    final Pattern pattern = FileNameUtils.NAME_PATTERN;
                                    try {
                                        if (file2.exists()) {
                                            file2.delete();
                                        }
                                    }
                                    catch (Throwable e) {}
                                }
                            }
                        }
                    }
                    if (context.getCacheDir() != null) {
                        final File file3 = new File(context.getCacheDir(), "merge");
                        if (file3.isDirectory()) {
                            final File[] listFiles2 = file3.listFiles();
                            if (listFiles2 != null) {
                                for (int length2 = listFiles2.length, k = 0; k < length2; ++k) {
                                    final File file4 = listFiles2[k];
                                    final String message = "deleteCacheMergeFiles " + file4.getAbsolutePath() + " , " + file4.length();
                                    try {
                                        final Logger logger = Logger.instance;
                                        DebugLog.log(message);
                                    }
                                    catch (Throwable e) {
                                        System.out.println("DEBUG: ".concat(message));
                                    }
                                    final Pattern pattern = FileNameUtils.NAME_PATTERN;
                                    try {
                                        if (file4.exists()) {
                                            file4.delete();
                                        }
                                    }
                                    catch (Throwable e) {}
                                }
                            }
                        }
                    }
                    // The loaded list is copied into a new ArrayList before it is published, so
                    // later removals by kind 24 change that copy and not the future's result.
                    mediaDownloadManager.getDownloadList().setValue(new ArrayList<>((Collection)list));
                    // The init task completes only after the list is published, so anything
                    // waiting on it sees the list.
                    mediaDownloadManager.getInitTask().trySetResult(Boolean.TRUE);
                    break;
                }
                case 26: {
                    final DownloadItem downloadItem = (DownloadItem)this.target;
                    final Context context = (Context)this.arg;
                    try {
                        // Nothing is shared when the file name is empty; the content URI comes
                        // from FileProvider, using the package name plus .provider as the
                        // authority.
                        if (downloadItem.getFileName().length() > 0) {
                            final Uri uriForFile = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(MediaDownloadManager.getFilePath(downloadItem)));
                            final Intent intent = new Intent();
                            intent.setAction("android.intent.action.SEND");
                            intent.putExtra("android.intent.extra.STREAM", uriForFile);
                            // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the
                            // receiving app read the content URI.
                            intent.addFlags(1);
                            intent.setType(downloadItem.getMimeType());
                            final Intent chooser = Intent.createChooser(intent, "");
                            final Handler handler = ActivityLauncher.handler;
                            ActivityLauncher.launch(context, chooser);
                        }
                    }
                    catch (Throwable o) {
                        final String e = ErrorFormatter.format("shareMedia err: ", o);
                        try {
                            final Logger logger = Logger.instance;
                            DebugLog.log(e);
                        }
                        catch (Throwable e1) {
                            System.out.println("DEBUG: ".concat(e));
                        }
                    }
                    break;
                }
                case 27: {
                    final PlayerImpl playerImpl = (PlayerImpl)this.target;
                    final UpdateInfo updateInfo = (UpdateInfo)this.arg;
                    // Each update subtracts its operation acks, and the state is applied only when
                    // the count reaches 0; until then only the discontinuity and change reasons
                    // build up. For example, with 2 pending, an update carrying 1 ack leaves 1 and
                    // applies nothing, and the next update carrying 1 ack applies its state.
                    final int remainingAcks = playerImpl.pendingOperationAcks -= updateInfo.operationAcks;
                    if (updateInfo.hasDiscontinuity) {
                        playerImpl.pendingDiscontinuityReason = updateInfo.discontinuityReason;
                        playerImpl.pendingDiscontinuity = true;
                    }
                    if (updateInfo.hasChangeReason) {
                        playerImpl.pendingChangeReason = updateInfo.changeReason;
                    }
                    if (remainingAcks == 0) {
                        final Timeline a = updateInfo.playbackState.timeline;
                        // When the timeline goes from non-empty to empty, the masked seek index
                        // and position are reset.
                        if (!playerImpl.playbackState.timeline.isEmpty() && a.isEmpty()) {
                            playerImpl.maskingIndex = -1;
                            playerImpl.maskingPositionMs = 0L;
                        }
                        if (!a.isEmpty()) {
                            final List asList = Arrays.asList(((ArrayTimeline)a).timelines);
                            // The new timeline's child timelines are paired with holders by index,
                            // so the two counts must match or checkState throws.
                            com.google.android.exoplayer2.util.Assertions.checkState(asList.size() == playerImpl.holders.size());
                            for (int i = 0; i < asList.size(); i++) {
                                ((PeriodHolder)playerImpl.holders.get(i)).timeline = (Timeline)asList.get(i);
                            }
                        }
                        boolean discontinuity = true;
                        // unset time
                        long n2 = -9223372036854775807L;
                        // A pending discontinuity is dropped when the new state keeps the same
                        // period and starts at the current position, since playback did not
                        // actually jump.
                        if (playerImpl.pendingDiscontinuity) {
                            if (updateInfo.playbackState.periodId.equals(playerImpl.playbackState.periodId) && updateInfo.playbackState.startPositionUs == playerImpl.playbackState.positionUs) {
                                discontinuity = false;
                            }
                            if (discontinuity) {
                                // For a content period, the start position becomes a window
                                // position by adding the period's offset; for example, a start of
                                // 2,000,000 us with positionInWindowUs 500,000 gives 2,500,000.
                                // Ads and empty timelines keep the raw start position.
                                if (!a.isEmpty() && !updateInfo.playbackState.periodId.isAd()) {
                                    final PlaybackState b2 = updateInfo.playbackState;
                                    final MediaSource.MediaPeriodId periodId = b2.periodId;
                                    final long startPositionUs = b2.startPositionUs;
                                    final Object uid = periodId.periodUid;
                                    final Timeline.Period period = playerImpl.period;
                                    a.getPeriodByUid(uid, period);
                                    n2 = startPositionUs + period.positionInWindowUs;
                                }
                                else {
                                    n2 = updateInfo.playbackState.startPositionUs;
                                }
                            }
                        }
                        else {
                            discontinuity = false;
                        }
                        // Cleared on every applied update, so the next batch starts without a
                        // discontinuity.
                        playerImpl.pendingDiscontinuity = false;
                        playerImpl.updatePlaybackState(updateInfo.playbackState, 1, playerImpl.pendingChangeReason, false, discontinuity, playerImpl.pendingDiscontinuityReason, n2, -1);
                    }
                    break;
                }
                case 28: {
                    ParamsHolder.apply((ParamsHolder)this.target, (HashMap)this.arg);
                    break;
                }
                default: {
                    final HomeFragment fragment = (HomeFragment)this.target;
                    final String url = (String)this.arg;
                    // The prompt is shown only while the fragment is attached and has a view.
                    // Otherwise the url waits in urlToDownload.
                    if (fragment.getActivity() != null && fragment.getView() != null && fragment.isAdded() && !fragment.isDetached()) {
                        final AdController version = AdController.INSTANCE;
                        final FragmentActivity activity = fragment.requireActivity();
                        version.showInterstitialWithFallback(activity, "fab_download", null, new DownloadAction(fragment, url, 0), new DownloadAction(fragment, url, 1));
                    }
                    else {
                        fragment.getUrlToDownload().setValue(url);
                    }
                    break;
                }
            }
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T)thrown;
    }
}
