/*
 * Turns values delivered from HomeFragment's observers into UI reactions, choosing the behaviour
 * by the constant kind fixed at construction. The single invoke method first casts its argument to
 * the type that kind expects: a DownloadItem, a list of them, a nullable Boolean or String, a
 * Boolean, a String or a Long. It then opens dialogs, sheets or the player, updates views, or
 * writes the fragment's LiveData fields. Dialogs and sheets are registered under fixed tags in
 * parentFragmentManager, so a repeated call replaces or skips an existing one instead of stacking
 * copies. State shared across branches lives only in the fragment, such as errorMessage,
 * urlToDownload, resumeEvent, loadingState and accountAction.
 */
package unnamed

import android.app.Activity
import android.content.ContextWrapper
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.DialogFragment
import com.all.social.video.downloader.R
import com.video.downloader.player.PlayerActivity

/**
 * Every call is routed by kind alone. Values 0 to 9 each have their own branch, and any other
 * value falls to the final else branch, which expects a Long.
 */
class FragmentValueObserver(
    private val fragment: HomeFragment,
    private val kind: Int,
) : ConsentResultCallback {
    /**
     * Builds an instance with kind 0, so invoke treats its argument as a DownloadItem to open in
     * the player.
     */
    constructor(
        fragment: HomeFragment,
        xg: MediaDownloadManager,
    ) : this(fragment, 0)

    /**
     * Each branch casts p1 before touching the UI. A non-null cast given null or an argument of
     * the wrong type fails right there, before any view or dialog changes. Kinds 4, 5 and 6 use
     * nullable casts and simply do nothing on null. The return value is Unit on every path.
     */
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val ns = p1 as DownloadItem
                // The fragment flag is set whatever the item's state, so it changes even when
                // nothing opens.
                fragment.setMainActivityFlag()
                // Only a completed item is launched with its uri. For an unfinished item the call
                // ends after setting the flag.
                if (ns.isCompleted()) {
                    PlayerActivity.launch(fragment.requireContext(), ns.uri)
                }
                return Unit
            }
            1 -> {
                val ns = p1 as DownloadItem
                fragment.setMainActivityFlag()
                // Any detail dialog already registered under this tag is dismissed first, so at
                // most one detail dialog is shown through this path. The tag lookup runs twice,
                // once for the type check and once for the dismiss.
                if (fragment
                        .parentFragmentManager
                        .findFragmentByTag("DialogMediaInfoDetail") is
                    DialogFragment
                ) {
                    ((fragment.parentFragmentManager.findFragmentByTag("DialogMediaInfoDetail")) as DialogFragment).dismiss()
                }
                // The new dialog is built around the exact item passed in and registered under the
                // same tag that the lookup above uses.
                val mediaInfoDialogFragment =
                    MediaInfoDialogFragment(ns)
                mediaInfoDialogFragment.show(
                    fragment.parentFragmentManager,
                    "DialogMediaInfoDetail",
                )
                return Unit
            }
            2 -> {
                val ns = p1 as DownloadItem
                fragment.setMainActivityFlag()
                // requireContext throws if the fragment is detached; this branch has no context
                // guard, unlike kinds 3, 5 and 6.
                val context = fragment.requireContext()
                val alertDialogBuilder =
                    AlertDialogBuilder(context)
                // The message is written straight into the builder params instead of through a
                // setter, and the text is resolved once from the context.
                alertDialogBuilder.params.message = context.getString(R.string.confirm_delete_file_message)
                val dialogBuilder =
                    alertDialogBuilder
                        .setNegativeButton(R.string.cancel_button_label, DialogClickHandler(0))
                        .setPositiveButton(R.string.ok_button_label, DeleteConfirmListener(ns, 1))
                // With cancelable false, back presses and outside taps do not close the dialog, so
                // the user must pick one of the two buttons.
                dialogBuilder.params.cancelable = false
                dialogBuilder.create().show()
                return Unit
            }
            // A non-empty list is treated as a successful lookup for the URL in the input field.
            // An empty list is treated as "no video found".
            3 -> {
                val list = p1 as List<DownloadItem>
                if (!list.isEmpty()) {
                    val textView = fragment.binding.urlInput
                    // The theme attribute is resolved into a TypedValue, and its data field is
                    // used as a colour. This branch uses textColorEdit, while the empty-list
                    // branch uses colorError, so the input text colour signals the result.
                    val typedValue = TypedValue()
                    textView.context
                        .theme
                        .resolveAttribute(R.attr.textColorEdit, typedValue, true)
                    textView.setTextColor(typedValue.data)
                    // The result of isClearButtonVisible decides whether the sheet can be
                    // dismissed by the user. When it is true, setCancelable(false) runs before
                    // show.
                    val isMobile = fragment.isClearButtonVisible()
                    // Any sheet already registered as BottomSheetDownload is dismissed before the
                    // new one is shown, so a fresh result always replaces an older sheet.
                    if (fragment
                            .parentFragmentManager
                            .findFragmentByTag("BottomSheetDownload") is
                        DialogFragment
                    ) {
                        ((fragment.parentFragmentManager.findFragmentByTag("BottomSheetDownload")) as DialogFragment).dismiss()
                    }
                    val itemRefViewModel =
                        QualityPickerSheet(list, isMobile).also {
                            if (isMobile) {
                                it.setCancelable(false)
                            }
                        }
                    itemRefViewModel.show(fragment.parentFragmentManager, "BottomSheetDownload")
                    // demoVideoLink is cleared only after the sheet has been shown with the new
                    // list.
                    fragment.demoVideoLink = ""
                    // Everything inside is analytics. Because any Throwable is swallowed, a
                    // failure in the remote check, URL cleaning or logging leaves the
                    // already-shown sheet and cleared link untouched.
                    try {
                        if (RemoteConfig.isEnabled("dev_fix_media_share")) {
                            // cleanFacebookUrl receives the raw input text together with the
                            // result list. The event is logged with content_id only when it
                            // returns a non-null value.
                            val videoId =
                                SourceResolver.cleanFacebookUrl(
                                    fragment.binding.urlInput.getText(),
                                    list,
                                )
                            if (videoId != null) {
                                Analytics.log(
                                    Bundle().apply { putString("content_id", videoId) },
                                    "dev_fix_media_share",
                                )
                            }
                        }
                    } catch (_: Throwable) {
                    }
                } else {
                    val textView3 = fragment.binding.urlInput
                    val typedValue = TypedValue()
                    textView3.context
                        .theme
                        .resolveAttribute(R.attr.colorError, typedValue, true)
                    textView3.setTextColor(typedValue.data)
                    // This guard skips the whole dialog when the fragment has no context. Without
                    // it, requireContext below would throw. The error colour above is still
                    // applied either way.
                    if (fragment.context != null) {
                        val text = fragment.binding.urlInput.getText()
                        // The error text comes from the cached result for the text currently in
                        // the input field, not from the empty list itself.
                        val errorMessage = SourceResolver.getCachedResult(text).error
                        val context = fragment.requireContext()
                        // The retry action is bound to this fragment and reaches the positive
                        // button only through DialogRetryListener.
                        val retryAction = HomeFragmentCallback(fragment, 1)
                        // Fall back to the generic message when there is no usable error text
                        val message =
                            errorMessage
                                ?.takeUnless { StringUtils.isBlank(it) }
                                ?.let { LanguageUtils.translate(context, it) }
                                ?.takeUnless { StringUtils.isBlank(it) }
                                ?: context.getString(R.string.no_video_found_msg)
                        // For example, an error consisting only of spaces, or one that translate
                        // turns into a blank string, ends with the generic no_video_found_msg as
                        // the message. A usable translated error is shown as it is.
                        val alertDialogBuilder =
                            AlertDialogBuilder(context)
                        alertDialogBuilder.setTitle(R.string.no_video_found_title)
                        alertDialogBuilder.params.message = message
                        val dialogBuilder =
                            alertDialogBuilder
                                .setPositiveButton(
                                    R.string.try_again_button_label,
                                    DialogRetryListener(retryAction, 0),
                                ).setNegativeButton(
                                    R.string.close_button_label,
                                    DialogClickHandler(4),
                                )
                        // Unlike the delete confirmation, this dialog can be dismissed by back
                        // press or an outside tap.
                        dialogBuilder.params.cancelable = true
                        dialogBuilder.create().show()
                    }
                }
                return Unit
            }
            4 -> {
                // true shows the progress dialog, false dismisses it, and null is ignored
                // entirely.
                val b1 = p1 as Boolean?
                if (b1 != null) {
                    if (b1 == true) {
                        // The dialog is shown only when nothing is registered under
                        // CheckURLProgress yet. Repeated true values therefore never stack a
                        // second progress dialog.
                        if (fragment
                                .parentFragmentManager
                                .findFragmentByTag("CheckURLProgress") ==
                            null
                        ) {
                            UrlCheckProgressDialog().show(
                                fragment.parentFragmentManager,
                                "CheckURLProgress",
                            )
                        }
                    } else if (fragment
                            .parentFragmentManager
                            .findFragmentByTag("CheckURLProgress") is
                        DialogFragment
                    ) {
                        ((fragment.parentFragmentManager.findFragmentByTag("CheckURLProgress")) as DialogFragment).dismiss()
                    }
                }
                return Unit
            }
            5 -> {
                // A null link is ignored, so the reset below only happens for real values.
                val s2 = p1 as String?
                if (s2 != null) {
                    // errorMessage is reset to null before any dialog, so the link is consumed
                    // once. An observer that attaches later receives null instead of this link
                    // again.
                    fragment.errorMessage.value = null
                    if (fragment.context != null) {
                        val int =
                            CopyrightBlockedPlatforms.findMatchingPlatform(s2)
                        if (int != null) {
                            val context = fragment.requireContext()
                            val alertDialogBuilder =
                                AlertDialogBuilder(
                                    context,
                                )
                            alertDialogBuilder.setTitle(R.string.copyright_blocked_platform_title)
                            alertDialogBuilder.params.message =
                                context.getString(
                                    R.string.copyright_blocked_platform_msg,
                                    int.domain,
                                )
                            val dialogBuilder =
                                alertDialogBuilder.setPositiveButton(
                                    R.string.close_button_label,
                                    DialogClickHandler(6),
                                )
                            dialogBuilder.params.cancelable = true
                            dialogBuilder.create().show()
                        } else {
                            val requireContext = fragment.requireContext()
                            val alertDialogBuilder2 =
                                AlertDialogBuilder(
                                    requireContext,
                                )
                            alertDialogBuilder2.setTitle(R.string.unsupported_platform_title)
                            val params = alertDialogBuilder2.params
                            // getText returns a CharSequence, so any styling in the string
                            // resource is kept, unlike getString elsewhere in this file.
                            params.message = params.context.getText(R.string.unsupported_platform_msg)
                            val dialogBuilder2 =
                                alertDialogBuilder2
                                    .setNegativeButton(
                                        R.string.close_button_label,
                                        DialogClickHandler(7),
                                    ).setPositiveButton(
                                        R.string.send_request_button_label,
                                        SendRequestListener(0, requireContext, s2),
                                    )
                            dialogBuilder2.params.cancelable = true
                            dialogBuilder2.create().show()
                        }
                    }
                }
                return Unit
            }
            6 -> {
                // The link passed in is the URL to process. A null value does nothing at all.
                val s3 = p1 as String?
                if (s3 != null) {
                    // urlToDownload is cleared first, so the same submission is not handled again
                    // by an observer that attaches later.
                    fragment.urlToDownload.value = null
                    // loadingState is set to false on every path below that stops without fetching
                    // and to true only when the background fetch starts. The cached-result path
                    // leaves it unchanged.
                    val mutableLiveData =
                        fragment.loadingState
                    if (fragment.context != null) {
                        val requireContext = fragment.requireContext()
                        // Connectivity is checked before any platform rule, so an offline user
                        // sees the no-internet dialog even for a blocked or unsupported link.
                        if (!NetworkUtils.isNetworkAvailable(requireContext)) {
                            mutableLiveData.value = false
                            val noInternetContext = fragment.requireContext()
                            val alertDialogBuilder3 =
                                AlertDialogBuilder(
                                    noInternetContext,
                                )
                            alertDialogBuilder3.setTitle(R.string.no_internet_title)
                            alertDialogBuilder3.params.message = noInternetContext.getString(R.string.no_internet_msg)
                            val dialogBuilder3 =
                                alertDialogBuilder3.setPositiveButton(
                                    R.string.ok_button_label,
                                    DialogClickHandler(5),
                                )
                            dialogBuilder3.params.cancelable = true
                            dialogBuilder3.create().show()
                            Analytics.markShown("NoInternetConnectionDialog")
                            // The offline analytics event is sent only when an extractor name can
                            // be found for the link. Links with no extractor are not logged here.
                            val extractorName =
                                SourceResolver.getExtractorName(s3)
                            if (extractorName != null) {
                                AnalyticsTracker.logEvent(
                                    origin =
                                        28,
                                    status = extractorName,
                                    item = "error_no_network",
                                    detail = null,
                                )
                            }
                        } else {
                            val int2 =
                                CopyrightBlockedPlatforms.findMatchingPlatform(s3)
                            if (int2 != null) {
                                mutableLiveData.value = false
                                if (fragment.context != null) {
                                    val requireContext2 =
                                        fragment.requireContext()
                                    val alertDialogBuilder4 =
                                        AlertDialogBuilder(
                                            requireContext2,
                                        )
                                    alertDialogBuilder4.setTitle(
                                        R.string.copyright_blocked_platform_title,
                                    )
                                    alertDialogBuilder4.params.message =
                                        requireContext2.getString(
                                            R.string.copyright_blocked_platform_msg,
                                            int2.domain,
                                        )
                                    val dialogBuilder4 =
                                        alertDialogBuilder4.setPositiveButton(
                                            R.string.close_button_label,
                                            DialogClickHandler(6),
                                        )
                                    dialogBuilder4.params.cancelable = true
                                    dialogBuilder4.create().show()
                                }
                            } else {
                                val isBlank =
                                    if (!StringUtils
                                            .isBlank(s3)
                                    ) {
                                        val findDefaultPlatformName =
                                            SourceResolver.getExtractorName(s3)
                                        if (findDefaultPlatformName != null &&
                                            !ExtraRemoteDefaults.isSupported(
                                                findDefaultPlatformName,
                                            )
                                        ) {
                                            ExtraRemoteDefaults.PLATFORM_DOMAINS[findDefaultPlatformName]
                                                ?: findDefaultPlatformName
                                        } else {
                                            null
                                        }
                                    } else {
                                        null
                                    }
                                // A non-null name blocks the link exactly like a matched platform,
                                // with the same dialog, and the name fills the domain slot.
                                if (isBlank != null) {
                                    mutableLiveData.value = false
                                    if (fragment.context != null) {
                                        val requireContext3 =
                                            fragment.requireContext()
                                        val alertDialogBuilder5 =
                                            AlertDialogBuilder(
                                                requireContext3,
                                            )
                                        alertDialogBuilder5.setTitle(
                                            R.string.copyright_blocked_platform_title,
                                        )
                                        alertDialogBuilder5.params.message =
                                            requireContext3.getString(
                                                R.string.copyright_blocked_platform_msg,
                                                isBlank,
                                            )
                                        val dialogBuilder5 =
                                            alertDialogBuilder5.setPositiveButton(
                                                R.string.close_button_label,
                                                DialogClickHandler(6),
                                            )
                                        dialogBuilder5.params.cancelable = true
                                        dialogBuilder5.create().show()
                                    }
                                } else if (SourceResolver.isSupported(s3)) {
                                    // The storage permission is checked only on SDK versions below
                                    // 29. From 29 on, a supported link goes straight to the cache
                                    // check and fetch.
                                    if (Build.VERSION.SDK_INT < 29) {
                                        val requireContext4 =
                                            fragment.requireContext()
                                        // A result other than 0, which is
                                        // PackageManager.PERMISSION_GRANTED, means the permission
                                        // is missing.
                                        if (ContextPermissionCompat.checkSelfPermission(
                                                requireContext4,
                                                "android.permission.WRITE_EXTERNAL_STORAGE",
                                            ) !=
                                            0
                                        ) {
                                            Log.i(
                                                "PermissionUtils",
                                                "Permission NOT granted: " +
                                                    "android.permission.WRITE_EXTERNAL_STORAGE",
                                            )
                                            mutableLiveData.value = false
                                            // When a rationale should be shown, an explanation
                                            // dialog appears and the method returns without
                                            // requesting. Otherwise the system request is
                                            // launched. Neither path reaches the fetch in this
                                            // call.
                                            if (fragment.shouldShowRequestPermissionRationale(
                                                    "android.permission.WRITE_EXTERNAL_STORAGE",
                                                )
                                            ) {
                                                val context =
                                                    fragment.context
                                                // When the context is gone, no dialog is shown, but
                                                // the method still returns and the fetch is still
                                                // skipped.
                                                if (context != null) {
                                                    val alertDialogBuilder6 =
                                                        AlertDialogBuilder(
                                                            context,
                                                        ).setTitle(
                                                            context.getString(
                                                                R.string.desc_storage_permission_title,
                                                            ),
                                                        )
                                                    alertDialogBuilder6.params.message =
                                                        context.getString(
                                                            R.string.desc_storage_permission_msg,
                                                        )
                                                    val dialogBuilder6 =
                                                        alertDialogBuilder6
                                                            .setNegativeButton(
                                                                R.string.cancel_button_label,
                                                                DialogClickHandler(8),
                                                            ).setPositiveButton(
                                                                R.string.ok_button_label,
                                                                DialogRetryListener(
                                                                    fragment,
                                                                    1,
                                                                ),
                                                            )
                                                    // The rationale dialog can only be closed through
                                                    // Cancel or OK.
                                                    dialogBuilder6.params.cancelable = false
                                                    dialogBuilder6.create().show()
                                                }
                                                return Unit
                                            }
                                            // If pickLauncher is null the request is silently
                                            // skipped and nothing else happens.
                                            fragment.pickLauncher?.launch(
                                                "android.permission.WRITE_EXTERNAL_STORAGE",
                                            )
                                            return Unit
                                        }
                                        Log.i(
                                            "PermissionUtils",
                                            "Permission granted: " +
                                                "android.permission.WRITE_EXTERNAL_STORAGE",
                                        )
                                    }
                                    val mutableLiveData2 =
                                        fragment.resumeEvent
                                    // A cached result is reused only if its status is 0 and it has
                                    // at least one stream. For example, status 0 with an empty
                                    // streams list still triggers a fresh fetch.
                                    val hasCachedExtras =
                                        SourceResolver
                                            .getCachedResult(s3)
                                    if (hasCachedExtras.status == 0 &&
                                        !hasCachedExtras.streams.isEmpty()
                                    ) {
                                        // A reusable cache hit posts the link to resumeEvent
                                        // directly. No background task runs, and loadingState is
                                        // not changed.
                                        mutableLiveData2.value = s3
                                    } else {
                                        // Setting resumeEvent to "" clears any previous URL
                                        // before the background fetch starts, and true marks the
                                        // interstitial as pending while it runs.
                                        mutableLiveData2.value = ""
                                        mutableLiveData.value = true
                                        // MediaInfoTask receives the link and the fragment and
                                        // runs on IoDispatcher, keeping network work off the main
                                        // thread.
                                        CoroutineHelper.launch(
                                            GlobalCoroutineScope,
                                            IoDispatcher,
                                            MediaInfoTask(s3, fragment, null),
                                            2,
                                        )
                                    }
                                } else {
                                    // An unsupported link stops loading first, then hands the link
                                    // on through errorMessage.
                                    mutableLiveData.value = false
                                    // The unsupported link is sent to errorMessage, which the
                                    // kind 5 branch then shows as a dialog.
                                    fragment.errorMessage.value = s3
                                    // An empty link is always logged as error_empty_link. Any
                                    // other link is logged only when the log_error_host remote
                                    // flag is on.
                                    if (s3.length == 0) {
                                        AnalyticsTracker.logEvent(
                                            origin =
                                                28,
                                            status = "error",
                                            item =
                                                "error_empty_link",
                                            detail = null,
                                        )
                                    } else if (RemoteConfig.isEnabled("log_error_host")) {
                                        // Any Throwable from parsing or building leaves u1 null.
                                        // For example, a link that cannot be parsed is logged with
                                        // the host invalid_host.
                                        var u1: okhttp3.HttpUrl? = null
                                        try {
                                            val urlBuilder = HttpUrlBuilder()
                                            urlBuilder.parse(s3, null)
                                            u1 = urlBuilder.build()
                                        } catch (_: Throwable) {
                                        }
                                        val host = u1?.host ?: "invalid_host"
                                        AnalyticsTracker.logEvent(
                                            origin = 16,
                                            status = "error",
                                            item =
                                                "error_wrong_link",
                                            detail = host,
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        // Without a context no dialog can be shown, so loading is simply stopped.
                        // The event is logged only when an extractor name is found.
                        mutableLiveData.value = false
                        val extractorName3 =
                            SourceResolver.getExtractorName(s3)
                        if (extractorName3 != null) {
                            AnalyticsTracker.logEvent(
                                origin =
                                    28,
                                status = extractorName3,
                                item = "error_no_context",
                                detail = null,
                            )
                        }
                    }
                }
                return Unit
            }
            7 -> {
                fragment.binding.fbStatusIcon.setImageResource(
                    if ((p1 as Boolean)) {
                        R.drawable.ic_fb_status_login
                    } else {
                        R.drawable.ic_fb_status_no_login
                    },
                )
                return Unit
            }
            8 -> {
                val s4 = p1 as String
                // Empty strings are ignored. Because the action is reset to "" right after, the
                // reset value itself falls into this ignored case and is not handled again.
                if (s4.length > 0) {
                    fragment.accountAction.value = ""
                    // With no activity nothing else happens, but the action has already been
                    // reset, so the request is dropped.
                    if (fragment.activity != null) {
                        // hasPendingAction is refreshed from the current login state before any
                        // dialog opens, and even for values that match none of the three actions.
                        fragment.hasPendingAction = FacebookSdkUtils.isLoggedIn()
                        if (s4 == "show_logout") {
                            val fragmentActivity = fragment.requireActivity()
                            // The same action object serves both buttons and the cancel listener.
                            // Each listener passes its own code, which tells the action which
                            // choice was made.
                            val cr = FacebookDialogAction(fragment, 0)
                            val alertDialogBuilder = AlertDialogBuilder(fragmentActivity)
                            alertDialogBuilder.setTitle(R.string.logout_fb_desc_title)
                            alertDialogBuilder.params.message = fragmentActivity.getString(R.string.logout_fb_desc_msg)
                            val dialogBuilder =
                                alertDialogBuilder
                                    .setPositiveButton(R.string.logout_button_label, LogoutDialogListener(cr, 1))
                                    .setNegativeButton(R.string.cancel_button_label, LogoutDialogListener(cr, 0))
                            val cancelListener = DialogCancelListener(cr, 0)
                            val params = dialogBuilder.params
                            // Cancelling through back press or an outside tap is routed to the
                            // action through its own listener instead of being ignored.
                            params.onCancelListener = cancelListener
                            params.cancelable = true
                            val dialog = dialogBuilder.create()
                            // The dialog's context is unwrapped by at most one ContextWrapper
                            // level. For example, a theme wrapper around an activity resolves to
                            // that activity. Deeper nesting gives null, and the dialog is then
                            // shown without the liveness check.
                            val dialogContext = dialog.context
                            val activity: Activity? =
                                if (dialogContext is Activity) {
                                    dialogContext
                                } else if (dialogContext is ContextWrapper && dialogContext.baseContext is Activity) {
                                    dialogContext.baseContext as Activity
                                } else {
                                    null
                                }
                            // Only show while the hosting activity is still alive
                            if (activity == null || !activity.isDestroyed && !activity.isFinishing) {
                                // Any exception from show is swallowed, so a window that cannot be
                                // added leaves the flow running.
                                try {
                                    dialog.show()
                                } catch (_: Throwable) {
                                }
                            }

                            // The analytics event and markSkipNextResumeShow run whether or not
                            // the dialog was actually shown.
                            Analytics.log(null, "logout_facebook_popup_show")
                            AdController.markSkipNextResumeShow()
                        } else if (s4 == "show_login") {
                            val fragmentActivity2 = fragment.requireActivity()
                            // This follows the same steps as the logout case, with its own action
                            // code, strings and listeners.
                            val cr2 = FacebookDialogAction(fragment, 1)
                            val alertDialogBuilder2 = AlertDialogBuilder(fragmentActivity2)
                            alertDialogBuilder2.setTitle(R.string.login_fb_desc_title)
                            alertDialogBuilder2.params.message = fragmentActivity2.getString(R.string.login_fb_desc_msg)
                            val dialogBuilder2 =
                                alertDialogBuilder2
                                    .setPositiveButton(R.string.login_button_label, LoginDialogListener(cr2, 0))
                                    .setNegativeButton(R.string.cancel_button_label, LoginDialogListener(cr2, 1))
                            val cancelListener2 = DialogCancelListener(cr2, 2)
                            val params2 = dialogBuilder2.params
                            params2.onCancelListener = cancelListener2
                            params2.cancelable = true
                            val dialog2 = dialogBuilder2.create()
                            val dialogContext2 = dialog2.context
                            val activity2: Activity? =
                                if (dialogContext2 is Activity) {
                                    dialogContext2
                                } else if (dialogContext2 is ContextWrapper && dialogContext2.baseContext is Activity) {
                                    dialogContext2.baseContext as Activity
                                } else {
                                    null
                                }
                            // Only show while the hosting activity is still alive
                            if (activity2 == null || !activity2.isDestroyed && !activity2.isFinishing) {
                                try {
                                    dialog2.show()
                                } catch (_: Throwable) {
                                }
                            }

                            // This event name is the same one that the require-login branch logs.
                            Analytics.log(null, "login_facebook_popup_show")
                            AdController.markSkipNextResumeShow()
                        } else if (s4 == "show_require_login") {
                            val fragmentActivity3 = fragment.requireActivity()
                            // This uses a third action code and the LoginRequiredListener pair.
                            // The cancel listener here uses code 1, while login uses 2 and logout
                            // uses 0.
                            val cr3 = FacebookDialogAction(fragment, 2)
                            val alertDialogBuilder3 = AlertDialogBuilder(fragmentActivity3)
                            alertDialogBuilder3.setTitle(R.string.login_fb_required_title)
                            alertDialogBuilder3.params.message = fragmentActivity3.getString(R.string.login_fb_required_msg)
                            val dialogBuilder3 =
                                alertDialogBuilder3
                                    .setPositiveButton(R.string.login_to_download_button_label, LoginRequiredListener(cr3, 0))
                                    .setNegativeButton(R.string.cancel_button_label, LoginRequiredListener(cr3, 1))
                            val cancelListener3 = DialogCancelListener(cr3, 1)
                            val params3 = dialogBuilder3.params
                            params3.onCancelListener = cancelListener3
                            params3.cancelable = true
                            val dialog3 = dialogBuilder3.create()
                            val dialogContext3 = dialog3.context
                            val activity3: Activity? =
                                if (dialogContext3 is Activity) {
                                    dialogContext3
                                } else if (dialogContext3 is ContextWrapper && dialogContext3.baseContext is Activity) {
                                    dialogContext3.baseContext as Activity
                                } else {
                                    null
                                }
                            // Only show while the hosting activity is still alive
                            if (activity3 == null || !activity3.isDestroyed && !activity3.isFinishing) {
                                try {
                                    dialog3.show()
                                } catch (_: Throwable) {
                                }
                            }

                            Analytics.log(null, "login_facebook_popup_show")
                            AdController.markSkipNextResumeShow()
                        }
                    }
                }
                return Unit
            }
            9 -> {
                val ns2 = p1 as DownloadItem
                // Without an adapter there is nothing to refresh. When one is set, it is cast to
                // DownloadListAdapter, and any other adapter type would throw here.
                if (fragment.binding.downloadsRecycler.adapter != null) {
                    val scheduledNotificationScopeInfo2 =
                        fragment.binding
                            .downloadsRecycler.adapter as DownloadListAdapter
                    // indexOf matches by equals against the items currently displayed. A value of
                    // -1 means the item is not shown, so no row is refreshed.
                    val indexOf = scheduledNotificationScopeInfo2.displayItems.indexOf(ns2)
                    if (indexOf >= 0) {
                        scheduledNotificationScopeInfo2.notifyItemChanged(indexOf)
                    }
                }
                return Unit
            }
            else -> {
                // Any kind outside 0 to 9 lands here. A positive count shows the container with
                // the number as text; for example, 1500 shows "1500". Zero or a negative number
                // hides the container.
                val longValue = (p1 as Long)
                if (longValue > 0L) {
                    fragment.binding.progressContainer.visibility = View.VISIBLE
                    fragment.binding.progressText.text =
                        (longValue.toString())
                } else {
                    fragment.binding.progressContainer.visibility = View.GONE
                }
                return Unit
            }
        }
    }
}
