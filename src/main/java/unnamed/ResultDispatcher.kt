/*
 * Hands one value to one of three handlers chosen by kind, and each handler casts target to a
 * different fragment type. Kind 0 takes an owner reference and places a dialog fragment's root
 * view inside its dialog. Kind 1 takes a string and toggles a progress bar. Any other kind takes a
 * URL, resolves it through SourceResolver and posts the outcome to the fragment's observables.
 */
package unnamed

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import java.util.regex.Pattern

/**
 * kind is fixed at construction and picks the branch on every accept call. Each branch casts
 * without checking, so a target whose type does not match kind throws ClassCastException.
 */
class ResultDispatcher(
    val target: Fragment,
    val kind: Int
) : AdEventCallback {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                val owner = value as LifecycleOwnerRef?
                val fragment = target as DialogFragment
                // A null owner, or a fragment that is not showing as a dialog, ends the call with
                // no effect.
                if (owner == null || !fragment.showsDialog) {
                    return
                }
                val dialog = fragment.dialog
                val view: View = fragment.requireView()
                // The root view must have no parent, because setContentView adds it to the dialog.
                // A view already placed in a container fails here with IllegalStateException.
                check(view.parent == null) { "DialogFragment can not be attached to a container view" }
                // When no dialog exists yet, the view is still checked but is not attached
                // anywhere.
                if (dialog != null) {
                    if (FragmentManager.isLoggingEnabled(3)) {
                        Log.d(
                            "FragmentManager",
                            "DialogFragment " + this + " setting the content view on " + dialog
                        )
                    }
                    dialog.setContentView(view)
                }
            }

            1 -> {
                val url = value as String?
                val fragment = target as ShopDialogFragment
                // Nothing happens while the fragment is not added. A null or empty string hides
                // progress. Any other string shows the progress bar, but only when binding is set.
                if (fragment.isAdded) {
                    if (url.isNullOrEmpty()) {
                        fragment.hideProgress()
                    } else {
                        val binding = fragment.binding
                        if (binding != null) {
                            binding.progressBar.visibility = View.VISIBLE
                        }
                    }
                }
            }

            else -> {
                val url = value as String?
                val fragment = target as HomeFragment
                // Empty or null input posts nothing at all, and loadingState is not
                // reset either.
                if (!url.isNullOrEmpty()) {
                    // host starts from the resolved result. The facebook failure path below may
                    // replace or clear it before it goes into the analytics bundle.
                    val result = SourceResolver.getCachedResult(url)
                    var host: String? = result.host
                    val extraLiveData: Observable<String> = fragment.resumeEvent
                    val loginStateLiveData: Observable<String> = fragment.accountAction
                    val clipboardLiveData: Observable<List<DownloadItem>> = fragment.statusEvent
                    // An empty string is posted to resumeEvent before status is checked, so
                    // observers get it for every non-empty URL whatever the outcome.
                    extraLiveData.post("")
                    // Status 0 with streams posts a list. Status 0 without streams is handled by
                    // extractor. Status 2 asks for login. Any other status posts an empty list.
                    if (result.status == 0) {
                        val resultItems = result.streams
                        if (resultItems != null && resultItems.isNotEmpty()) {
                            val repo = AppServiceLocator.getInstance().getDownloadManager()
                            val list: MutableList<DownloadItem> =
                                ArrayList<DownloadItem>()
                            // Each stream is swapped for the download manager's stored record with
                            // the same id when one exists, so known items keep their saved state.
                            // New ones are copied with status 0, and the list keeps resultItems
                            // order.
                            for (item in resultItems) {
                                val message =
                                    (("checkURL " + item.sourceUrl + " , " + item.videoUrl + " , " + item.audioUrl + " , " + item.thumbnailUrl + " , ") + item.id)
                                // If DebugLog.d throws, the message goes to standard output
                                // instead, so logging never stops the loop.
                                try {
                                    DebugLog.d(message)
                                } catch (e: Throwable) {
                                    println("DEBUG: $message")
                                }
                                val existing =
                                    repo.findDownloadById(item.id)
                                if (existing != null) {
                                    list.add(existing.copy())
                                } else {
                                    list.add(item.copy(status = 0))
                                }
                            }
                            clipboardLiveData.post(list)
                            // The analytics source comes from the first stream only.
                            AnalyticsTracker.logEvent(
                                28,
                                (resultItems.first() as DownloadItem).source,
                                "succeed_get_data",
                                null
                            )
                        } else {
                            val extractor =
                                SourceResolver.getExtractorName(url)
                            // A facebook URL with no logged-in session asks for login and posts no
                            // list. Every other extractor posts an empty list.
                            if (extractor == "facebook" && !FacebookSdkUtils.isLoggedIn()) {
                                loginStateLiveData.post("show_require_login")
                            } else {
                                clipboardLiveData.post(emptyList())
                                // Only facebook failures are reported to analytics.
                                if (extractor == "facebook") {
                                    val urlSpecies: String?
                                    if (Pattern.compile("https?://(www\\.)?facebook.com/watch/.*")
                                            .matcher(url)
                                            .matches() || Pattern.compile(
                                            "https?://(fb\\.)?watch/.*"
                                        ).matcher(url).matches()
                                    ) {
                                        urlSpecies = "watch"
                                    } else if (Pattern.compile("https?://(fb\\.)?gg/.*")
                                            .matcher(url).matches()
                                    ) {
                                        urlSpecies = "games"
                                    } else if (Pattern.compile("https?://(www\\.)?facebook.com/.*/videos/.*")
                                            .matcher(url).matches()
                                    ) {
                                        urlSpecies = "video"
                                    } else if (Pattern.compile("https?://(www\\.)?facebook.com/groups/.*")
                                            .matcher(url).matches()
                                    ) {
                                        urlSpecies = "groups"
                                    } else if (Pattern.compile("https?://(www\\.)?facebook.com/.*/posts/.*")
                                            .matcher(url).matches()
                                    ) {
                                        urlSpecies = "posts"
                                    } else if (Pattern.compile("https?://(www\\.)?facebook.com/stories/.*")
                                            .matcher(url).matches()
                                    ) {
                                        urlSpecies = "story"
                                    } else {
                                        urlSpecies = "other"
                                    }
                                    // With the log_error_host flag on, a null or empty host falls
                                    // back to fallbackHost. With the flag off, host is cleared, so
                                    // no host key is written.
                                    if (RemoteConfig.isEnabled(
                                            "log_error_host"
                                        )
                                    ) {
                                        if ((host == null || host.isEmpty())) {
                                            host = result.fallbackHost
                                        }
                                    } else {
                                        host = null
                                    }
                                    val errorCode = result.error
                                    val bundle = Bundle()
                                    bundle.putString("type", extractor)
                                    bundle.putString("phase", "error_get_data")
                                    // error_code and host are added only when non-null, so the
                                    // bundle may lack either key. type, phase and url_species are
                                    // always set.
                                    if (errorCode != null) {
                                        bundle.putString("error_code", errorCode)
                                    }
                                    if (host != null) {
                                        bundle.putString("host", host)
                                    }
                                    bundle.putString("url_species", urlSpecies)
                                    Analytics.log(bundle, "click_download_button")
                                }
                            }
                        }
                    } else if (result.status == 2) {
                        loginStateLiveData.post("show_require_login")
                    } else {
                        clipboardLiveData.post(emptyList())
                    }
                    // loadingState becomes false after every branch for a non-empty URL, including
                    // the login prompts.
                    fragment.loadingState.post(false)
                }
            }
        }
    }
}
