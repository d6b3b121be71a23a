/*
 * Shows a loading screen, schedules a TimeoutRunnable on the main looper, and leaves through
 * proceedAfterLoading, which navigates at most once per instance. The timeout comes from the
 * "timeOutInMillis" argument when present; otherwise it comes from remote config seconds, with a
 * 10-second fallback. When the view is destroyed after consentAsked was true, it starts ad calls
 * unless a purchase exists.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.all.social.video.downloader.R
import com.video.downloader.activity.MainActivity
import java.util.concurrent.atomic.AtomicBoolean

class LoadingFragment : Fragment() {

    private lateinit var binding: FragmentLoadingBinding
    private val firstCheckDelayMillis: Int = 20 // Initial delay of the timeout runnable, in milliseconds
    /**
     * Set by proceedAfterLoading so that repeated calls return early.
     */
    private val navigated: AtomicBoolean = AtomicBoolean(false)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
         savedInstanceState: Bundle?
    ): View? {
        TrackingPrefs.logScreen("ReloadScreenView")

        // Inflate the layout using DataBindingUtil
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_loading, container, false)

        // Set the loading text
        binding.loadingText.setText(R.string.loading_progress_text)


        // Initialize handler for the timeout
        val handler = Handler(Looper.getMainLooper())
        // The remote value is in seconds, so 5 becomes 5000 ms.
        var timeoutMillis = RemoteConfig.getLong("reload_app_startup_time_secs") * 1000
        // The argument overrides remote config; a non-positive remote value becomes 10000 only
        // when no argument is given.
        if (arguments != null && requireArguments().containsKey("timeOutInMillis")) {
            timeoutMillis = requireArguments().getLong("timeOutInMillis")
        } else {
            if (timeoutMillis <= 0)
                timeoutMillis = 10000
        }

        // A non-positive argument, such as 0, falls back to 20 ms.
        if (timeoutMillis <= 0)
            // The runnable is given the computed timeout but is first posted after only 20 ms.
            timeoutMillis = firstCheckDelayMillis.toLong()

        // Post a delayed runnable that handles the timeout
        handler.postDelayed(
            TimeoutRunnable(this, handler, timeoutMillis), firstCheckDelayMillis.toLong()
        )

        return binding.root
    }

    override fun onDestroyView() {
        val activity = activity as? MainActivity
        // Only invoke ads methods if the flag was reset once
        if (activity?.consentAsked?.compareAndSet(true, false) == true) {
            // A null billingManager counts as having no purchase, so the ad calls still run.
            if (activity.billingManager?.hasPurchase() != true) {
                // Test device IDs are set before any ad call.
                TestDevices.setDevices(RemoteConfig.getString("dev_device_ids"))
                AdController.showAppOpenAd(activity)
                AdController.showOpenAdForActivity(activity)
                AdController.showRewardedAdDefault(
                    activity.baseContext,
                    "home", AdConfig.placementViewIds["home"]
                )
                AdController.showRewardedAdDefault(
                    activity.baseContext,
                    "download_history", AdConfig.placementViewIds["download_history"]
                )
                AdController.showRewardedAdDefault(
                    activity.baseContext,
                    "quit_app", AdConfig.placementViewIds["quit_app"]
                )
            }
        }

        super.onDestroyView()
    }

    companion object {
        /**
         * Leave the loading screen: optionally show an interstitial, then open Home or the pending fragment.
         */
        fun proceedAfterLoading(loadingFragment: LoadingFragment) {
            // Prevent double navigation
            if (loadingFragment.navigated.get()) return
            // The flag is set before the activity check, so a call made while detached still uses
            // up the single navigation.
            loadingFragment.navigated.set(true)

            val act = (loadingFragment.activity ?: return) as MainActivity

            // Return to the pending fragment (or Home) instead of the regular flow
            if (loadingFragment.arguments?.getBoolean("navigateHomeAfter", true) == false) {
                // The stored lastDownloadUrl is passed to openHomeFragment and then cleared, so it
                // is used once; "FragmentHome" is used when it is null.
                val fallback = act.lastDownloadUrl ?: "FragmentHome"
                act.lastDownloadUrl = null
                // The same action is passed as both callbacks, so the navigation happens whichever
                // callback InterstitialHelper invokes.
                val resumeAction = { act.openHomeFragment(fallback, false, false) }
                InterstitialHelper.showResumeInterstitial(
                    act,
                    "resume",
                    resumeAction,
                    { resumeAction() }
                )
                return
            }

            // Without showInterWhenResume, Home opens directly and neither consent callback runs.
            if (AdController.showInterWhenResume) {
                InterstitialHelper.showResumeInterstitial(
                    act,
                    "resume",
                    act::proceedAfterConsent,
                    act::proceedWithoutConsent
                )
            } else {
                act.openHomeFragment("", false, false)
            }
        }
    }

}
