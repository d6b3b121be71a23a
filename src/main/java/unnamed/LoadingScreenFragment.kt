/*
 * Shows a loading screen whose header text, analytics events and exit route depend on the
 * isFirstOpen argument. onCreateView logs entry, inflates the binding, registers a
 * LayoutUpdateCallback with AdController and posts a TimeoutRunnable on the main looper, passing
 * the timeOutInMillis argument. proceed chooses the next screen from RemoteConfig flags and
 * interstitial readiness, guarded by the navigated flag. onDestroyView requests rewarded ads for
 * the home and download_history placements.
 */
package unnamed

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.all.social.video.downloader.R
import com.video.downloader.activity.MainActivity
import java.util.concurrent.atomic.AtomicBoolean

class LoadingScreenFragment : Fragment() {

    /**
     * Milliseconds before the TimeoutRunnable is first posted.
     */
    val handlerDelay = 20
    val ready = AtomicBoolean(false)
    val navigated = AtomicBoolean(false)

    lateinit var binding: FragmentLoadingBinding

    /**
     * False when there is no arguments bundle or no such key, so the splash branch is the default.
     */
    val isFirstOpen: Boolean
        get() = arguments?.getBoolean("isFirstOpen") ?: false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (isFirstOpen) {
            Analytics.logScreenView("FirstLoadingScreenView")
            Analytics.log(null, "enter_loading_screen")
        } else {
            Analytics.logScreenView("SplashScreenView")
            Analytics.log(null, "enter_splash_screen")
        }
        binding = FragmentLoadingBinding.inflate(inflater, container, false)
        // Only the splash path replaces the header text; first open keeps the layout's text.
        if (!isFirstOpen) {
            binding.txtHeader.setText(R.string.loading_progress_text)
        }
        AdController.unbindAdView(
            viewLifecycleOwner,
            LayoutUpdateCallback(this, 0)
        )
        val handler = Handler(Looper.getMainLooper())
        // Falls back to 10 000 ms both when the key is absent and when there are no arguments.
        val timeOut = arguments?.getLong("timeOutInMillis", 10_000L) ?: 10_000L
        handler.postDelayed(TimeoutRunnable(this, handler, timeOut), handlerDelay.toLong())

        return binding.root
    }

    // Leaves the loading screen; only the first call navigates.
    fun proceed() {
        if (navigated.get()) return
        navigated.set(true)
        // Returns after marking navigated when detached, so a later call will not navigate either.
        val mainActivity = (activity ?: return) as MainActivity
        if (isFirstOpen) {
            Analytics.log(null, "exit_loading_screen")
            // First-open routing order: language selection if enabled, else the tutorial if
            // enabled, else straight to home.
            if (RemoteConfig.getBoolean("show_select_language_at_first_open")) {
                val showTutOrInters: Boolean = RemoteConfig.getBoolean("show_inters_after_loading")
                mainActivity.openLanguageSelection(
                    showTutOrInters,
                    true
                )
            } else if (RemoteConfig.getBoolean("show_tut_at_first_open")) {
                // With an interstitial ready the tutorial opens with 10000L and true; otherwise
                // the MainActivity helper with 2 is used.
                if (AdController.isInterstitialReady())
                    mainActivity.openTutorial(10000L, true)
                else
                    MainActivity.openTutorialWithDefaults(
                        mainActivity,
                        2
                    )
            } else {
                // Empty string when there are no arguments or no downloadUrl key.
                val url = if (arguments != null) requireArguments().getString(
                    "downloadUrl",
                    ""
                ) else ""
                mainActivity.openHomeFragment(url, animate = true, isFirstOpen = true)
            }
        } else {
            if (AdController.isInterstitialReady())
                Analytics.log(null, "exit_splash_with_inters")
            else
                Analytics.log(null, "exit_splash_without_inters")
            // On the splash path this flag is passed as the second argument to openHomeFragment.
            val canExecuteAction = RemoteConfig.getBoolean("show_inters_after_loading")
            val url = if (arguments != null) requireArguments().getString("downloadUrl", "") else ""
            mainActivity.openHomeFragment(url, canExecuteAction, false)
        }
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView; requireContext throws if the fragment is no longer
        // attached to a context.
        AdController.showRewardedAdDefault(
            requireContext(),
            "home", AdConfig.placementViewIds["home"]
        )
        AdController.showRewardedAdDefault(
            requireContext(),
            "download_history", AdConfig.placementViewIds["download_history"]
        )
        super.onDestroyView()
    }
}
