/*
 * A Runnable holds four untyped slots and an int kind, and its run method casts the slots and
 * forwards them to one target per kind. The targets include ad loading and showing, transport
 * event scheduling, download list updates, file renames, interstitial display, WorkManager
 * rescheduling, file transfer steps and session metadata. The constructors differ only in which
 * parameter lands in which slot. A caller must therefore pick the constructor whose layout matches
 * what the branch for that kind reads.
 */
package unnamed

import android.app.Activity
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView

import androidx.work.Configuration as WorkConfig
import androidx.work.impl.Scheduler as WorkScheduler
import androidx.work.impl.Schedulers as SchedulerRunner
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkGenerationalId as EnqueuedWork

import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.mediation.MediationServiceImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.sdk.EventServiceImpl
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.adapter.MaxAdapter
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.applovin.sdk.AppLovinAd
import com.google.android.datatransport.TransportScheduleCallback as ScheduleCallback
import com.google.android.datatransport.runtime.EventInternal as TransportEvent
import com.google.android.datatransport.runtime.TransportContext as TransportTarget
import com.google.android.datatransport.runtime.backends.TransportBackend as DecoratingBackend
import com.google.android.ump.FormError
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.video.downloader.activity.MainActivity

import java.io.File
import java.util.ArrayList

import org.json.JSONObject

/* Runs one of several deferred calls, chosen by [kind], with the stored arguments. */
class UiThreadDispatch : Runnable {
    val arg0: Any?
    val arg1: Any?
    val arg2: Any?
    val arg3: Any?
    val kind: Int

    /**
     * The string always lands in arg3, and the other three values fill arg0, arg1 and arg2 in
     * order. Branch 0, for example, reads arg3 as the String given here.
     */
    constructor(kind: Int, str: String?, first: Any?, second: Any?, third: Any?) {
        this.kind = kind
        this.arg0 = first
        this.arg1 = second
        this.arg2 = third
        this.arg3 = str
    }

    /**
     * Branches that read arg0, arg1, arg3 and arg2 in that order, such as 15 and 16, take their
     * arguments in this constructor's parameter order.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) {
        this.kind = kind
        this.arg0 = first
        this.arg1 = second
        this.arg3 = third
        this.arg2 = fourth
    }

    // Same as above, but the second argument goes to arg3 and the third to arg1.
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int, swapped: Boolean) {
        this.kind = kind
        this.arg0 = first
        this.arg3 = second
        this.arg1 = third
        this.arg2 = fourth
    }

    /**
     * The kind is fixed at 19, and the slots match branch 19, which reads arg1 as Context, arg3 as
     * String, arg0 as ContextJob and arg2 as Lazy.
     */
    constructor(context: Context?, str: String?, job: ContextJob?, lazy: Lazy<*>?) {
        this.kind = 19
        this.arg1 = context
        this.arg3 = str
        this.arg0 = job
        this.arg2 = lazy
    }

    /**
     * The kind is fixed at 6. Branch 6 reads arg1 as the ImageView and arg2 as the Uri.
     */
    constructor(str: String?, activityLike: com.applovin.impl.sdk.k?, imageView: ImageView?, uri: Uri?) {
        this.kind = 6
        this.arg3 = str
        this.arg0 = activityLike
        this.arg1 = imageView
        this.arg2 = uri
    }

    /**
     * Each branch casts the slots to the types its target expects. A slot filled in the wrong
     * order throws ClassCastException here, not at construction. Any kind outside 0 to 28 falls
     * through to the last branch. The served AppLovin 13.1.0 keeps the lambdas that the AppLovin
     * kinds ran private: they call the public member that runs the same step, or throw
     * UnsupportedOperationException where 13.1.0 has none.
     */
    override fun run() {
        when (kind) {
            // Kinds 0 and 10 call the same AdManagerBase.loadAd with different manager types. arg2
            // is passed on without a cast.
            0 -> AdManagerBase.loadAd(arg0 as AdManager3, arg1 as Context, arg3 as String, arg2)
            1 -> FileCache.Loader.load(arg0 as File, arg1 as FileCache.Loader, arg3 as FileRequest, arg2 as FileCache)
            2 -> {
                val scheduler = arg0 as EventScheduler
                val target = arg1 as TransportTarget
                // The backend name of the target is the key looked up in the backend registry.
                val tag = target.backendName
                val callback = arg3 as ScheduleCallback
                val event = arg2 as TransportEvent
                val logger = EventScheduler.LOGGER
                try {
                    val transportFactory = scheduler.backendRegistry.get(tag)
                    // For an unregistered backend, a warning is logged and the callback gets an
                    // IllegalArgumentException. No event is scheduled.
                    if (transportFactory == null) {
                        val error = "Transport backend '" + tag + "' is not registered"
                        logger.warning(error)
                        callback.onSchedule(IllegalArgumentException(error))
                    } else {
                        val decorated = (transportFactory as DecoratingBackend).decorate(event)
                        // The decorated event is handed to DispatchTask kind 3 inside the guard's
                        // critical section. The callback gets null, meaning success, only after
                        // that call returns. A failure in lookup, decoration or the critical
                        // section reaches the callback instead of being thrown.
                        scheduler.guard.runCriticalSection(DispatchTask(scheduler, target, decorated, 3))
                        callback.onSchedule(null)
                    }
                } catch (e: Exception) {
                    logger.warning("Error scheduling event " + e.message)
                    callback.onSchedule(e)
                }
            }
            3 -> {
                // get() blocks the running thread until the Future finishes, and it rethrows the
                // Future's failure. Its result is read as a count.
                val completionStage = arg0 as java.util.concurrent.Future<*>
                val newList = arg1 as List<DownloadItem>
                val mediaDownloadManager = arg3 as MediaDownloadManager
                val downloads = mediaDownloadManager.downloadList
                val callback = arg2 as Function1<Int, Unit>?
                val num = completionStage.get() as Int?
                var changed = false
                // A null or non-positive count leaves the list untouched and reports 0.
                if (num != null && num > 0) {
                    for (info in newList) {
                        // Each incoming item replaces the entry that indexOf finds equal to it,
                        // and items not in the list are skipped. For example, with [a, b] held and
                        // b' equal to b, index 1 is overwritten.
                        val current = downloads.value as ArrayList<DownloadItem>?
                        val index = current?.indexOf(info)
                        if (index != null && index >= 0) {
                            (downloads.value as ArrayList<DownloadItem>?)?.set(index, info)
                            changed = true
                        }
                    }
                    if (changed) {
                        // Setting each list back to itself publishes the in-place edits, and
                        // queuedDownloads is re-set the same way.
                        downloads.setValue(downloads.value)
                        val visible = mediaDownloadManager.queuedDownloads
                        visible.setValue(visible.value)
                    }
                    // The callback receives the count even if no item matched.
                    callback?.invoke(num)
                } else {
                    callback?.invoke(0)
                }
            }
            4 -> {
                val info = arg0 as DownloadItem
                val mediaDownloadManager = arg1 as MediaDownloadManager
                val newName = arg3 as String
                val callback = arg2 as Function2<DownloadItem?, String?, Unit>
                try {
                    val oldFileUri = Uri.parse(info.uri)
                    var fileUri: Uri? = oldFileUri
                    val parentPath = MediaDownloadManager.getFilePath(info)
                    val oldFile = File(parentPath)
                    val error: String?
                    if (!oldFile.exists()) {
                        error = "OLD_FILE_REMOVED_ERROR"
                        fileUri = null
                    } else {
                        // The new name is resolved in the same directory as the old file path
                        // returned by getFilePath.
                        val newFile = File(oldFile.parentFile, newName)
                        if (newFile.exists()) {
                            error = "FILE_TAKEN"
                            fileUri = null
                        } else if ("file" == oldFileUri.scheme) {
                            fileUri = Uri.fromFile(newFile)
                            if (fileUri != null && oldFile.renameTo(File(fileUri.path))) {
                                error = null
                            } else {
                                fileUri = null
                                error = "UNKNOWN_ERROR"
                            }
                        } else {
                            val contentResolver: ContentResolver = AppServiceLocator.appContext().contentResolver
                            val values = ContentValues()
                            values.put("_display_name", newName)
                            if (contentResolver.update(oldFileUri, values, null, null) <= 0) {
                                fileUri = null
                                error = "UNKNOWN_ERROR"
                            } else {
                                error = null
                            }
                        }
                    }
                    // On the ContentResolver path, fileUri is still the old URI, so the item keeps
                    // its uri string and only its fileName changes. The item is modified before
                    // updateDownloads is called.
                    if (fileUri != null) {
                        info.fileName = newName
                        info.uri = fileUri.toString()
                        mediaDownloadManager.updateDownloads(listOf(info), CallbackAdapter(2, callback, info))
                    } else {
                        callback.invoke(null, error)
                    }
                } catch (th: Throwable) {
                    val message = StringBuilderUtils.concat("renameFile err : ", th.message)
                    try {
                        DebugLog.log(message)
                    } catch (e: Throwable) {
                        println("DEBUG: " + message)
                    }
                    callback.invoke(null, "UNKNOWN_ERROR")
                }
            }
            // The safe call turns a null service into a no-op. A non-null slot of the wrong type
            // still throws.
            5 -> (arg0 as EventServiceImpl?)?.trackEvent(arg3 as String?, arg1 as Map<String, String>?, arg2 as Map<String, String>?)
            6 -> ImageViewUtils.setAndDownscaleImageUri(arg1 as ImageView?, arg2 as Uri?)
            7 -> IronSourceNativeAdAdapter.a(arg0 as IronSourceNativeAdAdapter?, arg1 as JSONObject?, arg2 as NativeAdSmashListener?, arg3 as String?)
            8 -> LevelPlayNativeAd.b(arg0 as LevelPlayNativeAd?, arg1 as AdapterNativeAdData?, arg3 as AdapterNativeAdViewBinder?, arg2 as AdInfo?)
            9 -> {
                val isFirstOpen = arg0 as Boolean?
                val screen = arg3 as String?
                val mainActivity = arg1 as MainActivity
                val mainShowFragment = arg2 as ShowFragmentAction
                // A null isFirstOpen counts as false. For example, null with screen "FragmentHome"
                // gives "splash", and any other screen gives "change_screen".
                val place = if (isFirstOpen == true) "first_open" else if (screen == "FragmentHome") "splash" else "change_screen"
                // The last argument is the invoke method of SwitchTask kind 3 wrapping the
                // fragment action.
                InterstitialHelper.showInterstitial(mainActivity, place, {}, null, SwitchTask(mainShowFragment, 3)::invoke)
            }
            10 -> AdManagerBase.loadAd(arg0 as MaxAdManager, arg1 as Context, arg3 as String, arg2)
            // Kind 11 passes null for both strings and takes the Activity from arg3, while kind 12
            // takes the strings from arg3 and arg1 and the Activity from arg2.
            11 -> (arg0 as MaxFullscreenAdImpl?)?.showAd(null, null, arg3 as Activity?)
            12 -> (arg0 as MaxFullscreenAdImpl?)?.showAd(arg3 as String?, arg1 as String?, arg2 as Activity?)
            13 -> {
                val owner = arg0 as RequestOwner
                val handler = arg1 as RequestHandler
                val request = arg3 as RequestInfo
                val result = arg2 as RequestResult
                // The handler receives the owner's key, not the owner itself.
                handler.handle(owner.key, request, result)
            }
            14 -> throw UnsupportedOperationException("AppLovin 13.1.0's MediationServiceImpl shows mediated ads only privately")
            15 -> FileTransfer.Steps.moveFile(arg0 as File, arg1 as File, arg3 as TransferListener, arg2 as File)
            16 -> FileTransfer.Steps.finish(arg0 as TransferSource, arg1 as FileRequest, arg3 as TransferListener, arg2 as File)
            17 -> {
                val schedulers = arg0 as List<WorkScheduler>
                val enqueued = arg1 as EnqueuedWork
                val schedule = arg3 as WorkConfig
                val workDatabase = arg2 as WorkDatabase
                // Every scheduler drops the spec id before schedule() runs with the configuration,
                // database and the same scheduler list.
                for (scheduler in schedulers) {
                    scheduler.cancel(enqueued.workSpecId)
                }
                SchedulerRunner.schedule(schedule, workDatabase, schedulers)
            }
            // A null UserMetadata skips the call.
            18 -> (arg0 as UserMetadata?)?.setNewSession(arg3 as String?)
            19 -> ContextJob.runDeferred(arg1 as Context, arg3 as String, arg0 as ContextJob, arg2 as Lazy<*>)
            20 -> throw UnsupportedOperationException("AppLovin 13.1.0's CMP flow (privacy.cmp.a) handles form errors only privately")
            21 -> throw UnsupportedOperationException("AppLovin 13.1.0's a1 shows its view only privately")
            22 -> com.ironsource.bt.h(arg0 as com.ironsource.ts?, arg1 as Context?, arg3 as com.ironsource.vs?, arg2 as Context?)
            23 -> (arg0 as com.applovin.impl.sdk.c?)?.a(arg2 as com.applovin.impl.sdk.c.a?, arg3 as com.applovin.impl.sdk.c.c?)
            24 -> throw UnsupportedOperationException("AppLovin 13.1.0's adapter wrapper (mediation.g) initializes adapters only privately")
            25 -> throw UnsupportedOperationException("AppLovin 13.1.0's adapter wrapper (mediation.g) loads ads only privately")
            26 -> (arg0 as com.applovin.impl.h2?)?.show()
            27 -> (arg0 as com.applovin.impl.k2?)?.notifyDataSetChanged()
            // A null listener makes this a no-op. The ad, view and error code may each be null.
            28 -> (arg0 as AppLovinAdViewEventListener?)?.adFailedToDisplay(arg1 as AppLovinAd?, arg3 as AppLovinAdView?, arg2 as AppLovinAdViewDisplayErrorCode?)
            else -> (arg0 as com.applovin.impl.z1?)?.a(arg1 as com.applovin.impl.y1?, arg3 as String?)
        }
    }
}
