/*
 * Builds the settings screen by inflating a view binding and filling a list adapter with headers,
 * switches and clickable rows whose starting values are read from shared preferences. Each row
 * gets a listener object built from the context, this fragment, the adapter or an index. Some rows
 * appear only under conditions: the gallery switch below API 29, the upgrade group when a billing
 * manager exists and ads are not removed, and the Facebook row when its SDK is available. After
 * the list, the removeAds button, the theme picker and the ad views are wired up.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.all.social.video.downloader.R
import com.video.downloader.activity.MainActivity
import com.video.downloader.view.ThemePickerView

/**
 * Serves as its own click listener, but only for the removeAds button registered near the end of
 * onCreateView.
 */
class SettingsFragment : BaseFragment(), View.OnClickListener {
    /**
     * Assigned only in onCreateView; reading it earlier, for example through getRootContainer,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: SettingsBinding
    /**
     * The same instance is handed to ClickHandler for the notification master switch and the
     * Facebook row.
     */
    lateinit var adapter: SettingsAdapter

    override fun getRootContainer(): ViewGroup = binding.container

    override fun onClick(v: View) {
        // Returns when the fragment is not attached or has no view, such as a click arriving after
        // the view is destroyed. Because the view stays null until onCreateView returns, binding
        // is always set past this check.
        if (activity == null || view == null || isDetached) {
            return
        }
        // The view is compared by reference, so only the removeAds button calls the activity's
        // onBackPressed.
        if (v == binding.removeAds) {
            (requireActivity() as MainActivity).onBackPressed()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // These locals are reused from row to row, and only each one's latest value is used.
        var languageTitle: String?
        var rateTitle: String?
        var moreAppsTitle: String?
        var feedbackTitle: String?
        var shareTitle: String?
        var downloadTitle: String?
        var howToTitle: String?
        Analytics.logEvent("SettingsScreenView")
        // The binding is inflated before getRootContainer can be called; getRootContainer reads the
        // lateinit binding and fails if it runs first.
        binding = SettingsBinding.inflate(inflater, container, false)
        adapter = SettingsAdapter(layoutInflater)
        binding.recyclerView.setAdapter(adapter)
        val context: Context = requireContext()
        // Evaluates to false whenever the key is missing, and otherwise to the stored value.
        val isDarkModeEnable =
            if (PreferenceUtils.getPreferences(context).contains("pref_dark_mode")) PreferenceUtils.getPreferences(context)
                .getBoolean("pref_dark_mode", false) else false
        languageTitle = context.getString(R.string.settings_dark_mode_title)
        adapter.addSwitch(
            R.drawable.ic_mode_night,
            languageTitle,
            isDarkModeEnable,
            ActionListener(context, this),
            false
        )
        languageTitle = context.getString(R.string.settings_group_download)
        adapter.addHeader(languageTitle)
        // On API 29 and above this row is not added, and its stored preference stays as it was.
        if (Build.VERSION.SDK_INT < 29) {
            languageTitle = context.getString(R.string.settings_auto_add_to_gallery)
            adapter.addSwitch(
                R.drawable.ic_library_add, languageTitle, PreferenceUtils.getPreferences(context).getBoolean(
                    "pref_auto_add_to_gallery", false
                ), PreferenceToggleListener(context, 0), false
            )
        }
        languageTitle = context.getString(R.string.settings_download_with_wifi_only)
        // Unlike the gallery switch, this one defaults to true when nothing is stored.
        adapter.addSwitch(
            R.drawable.ic_wifi,
            languageTitle,
            PreferenceUtils.getPreferences(context).getBoolean("pref_download_with_wifi_only", true),
            PreferenceToggleListener(context, 1),
            false
        )
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        val billingManager = (requireActivity() as MainActivity).billingManager
        if (billingManager != null) {
            // Checked only once, at view creation, so these rows reflect ad state at that moment.
            if (!billingManager.adsRemoved) {
                languageTitle = context.getString(R.string.settings_group_upgrade)
                adapter.addHeader(languageTitle)
                languageTitle = context.getString(R.string.settings_remove_ads)
                adapter.addItem(R.drawable.icon_block, languageTitle, null, IndexedClickListener(this, 3))
            }
            // The observer is registered whether or not ads are already removed, and it stops when
            // the view lifecycle ends.
            billingManager.stateData.observe(viewLifecycleOwner, AdStateObserver(billingManager, this, context, 0))
        }
        // Also decides the disabled flag passed as the last argument of the next two switches.
        var isDownloadNotificationEnabled = PreferenceUtils.getPreferences(context).getBoolean("pref_noti5_download", true)
        languageTitle = context.getString(R.string.settings_group_notifications)
        adapter.addSwitch(R.drawable.ic_notifications, languageTitle, isDownloadNotificationEnabled, ClickHandler(context, this, adapter), false)
        // The detailed notification switches are disabled while download notifications are off
        languageTitle = context.getString(R.string.settings_noti5_download_completed)
        adapter.addSwitch(null, languageTitle, PreferenceUtils.getPreferences(context).getBoolean("pref_noti5_download_completed", true), PreferenceToggleListener(context, 2), !isDownloadNotificationEnabled)
        languageTitle = context.getString(R.string.settings_noti5_download_failed)
        adapter.addSwitch(null, languageTitle, PreferenceUtils.getPreferences(context).getBoolean("pref_noti5_download_failed", true), PreferenceToggleListener(context, 3), !isDownloadNotificationEnabled)
        languageTitle = context.getString(R.string.settings_group_other)
        adapter.addHeader(languageTitle)
        val context2: Context = requireContext()
        val languageCode: String? = PreferenceUtils.getPreferences(context2).getString("pref_language_code", "")
        // A null or empty stored code falls back to "en", so "" gives the key "language_en_title"
        // and "fr" gives "language_fr_title".
        val code = if (languageCode == null || languageCode!!.length == 0) "en" else languageCode
        languageTitle = LanguageUtils.getLanguageTitle(context, "language_" + code + "_title")
        val languageDesc: String? = context.getString(R.string.settings_language)
        // The language's display title goes in the third argument, which the other rows leave
        // null.
        adapter.addItem(R.drawable.icon_language, languageDesc, languageTitle, IndexedClickListener(this, 0))
        rateTitle = context.getString(R.string.settings_rate_us)
        adapter.addItem(R.drawable.icon_stars, rateTitle, null, PreferenceToggleListener(context, 4))
        moreAppsTitle = context.getString(R.string.settings_more_apps)
        adapter.addItem(R.drawable.ic_public, moreAppsTitle, null, PreferenceToggleListener(context, 5))
        feedbackTitle = context.getString(R.string.settings_feedback)
        adapter.addItem(R.drawable.ic_feedback, feedbackTitle, null, IndexedClickListener(this, 1))
        shareTitle = context.getString(R.string.settings_share_app)
        adapter.addItem(R.drawable.ic_share, shareTitle, null, ActionListener(this, context))
        howToTitle = context.getString(R.string.settings_how_to_use)
        adapter.addItem(R.drawable.ic_help_filled, howToTitle, null, IndexedClickListener(this, 2))
        // Any Throwable while adding this row is swallowed, so the rest of the list is still
        // built.
        if (FacebookSdkUtils.isSdkAvailable()) {
            try {
                val fbTitle: String? = context.getString(R.string.logout_fb_desc_title)
                val fbDesc: String? = context.getString(R.string.logout_fb_desc_title)
                adapter.addItem(R.drawable.ic_facebook, fbDesc, null, ClickHandler(this, adapter, fbTitle))
            } catch (ignored: Throwable) {
            }
        }
        // A failure anywhere in the version row skips only that row.
        try {
            var versionName: String? = ""
            try {
                versionName = context.packageManager.getPackageInfo(
                    context.packageName,
                    0
                ).versionName
            } catch (e1: PackageManager.NameNotFoundException) {
                e1.printStackTrace()
            }
            // Keeps String.format from printing "null" when the package info has no version name.
            if (versionName == null) versionName = ""
            downloadTitle = context.getString(R.string.settings_version)
            // settings_version is used as the format pattern with versionName as its argument. A
            // pattern without a placeholder ignores the extra argument.
            adapter.addItem(
                R.drawable.ic_version, String.format(downloadTitle, versionName), null,
                ClickHandler(
                    VersionTextHolder(),
                    VersionNameHolder(),
                    this
                )
            )
        } catch (ignored: Throwable) {
        }
        // Set after all rows are added. The 27 is passed through to IndexedCallback unchanged.
        adapter.itemClickListener = IndexedCallback(this, 27)
        binding.removeAds.setOnClickListener(this)
        // recreate rebuilds the activity and this fragment, which runs onCreateView again with
        // fresh preference values.
        binding.root.findViewById<ThemePickerView>(R.id.themePicker).setColorPickListener { requireActivity().recreate() }
        // The native ad goes into binding.container, which is the same view getRootContainer returns.
        AdController.showNativeAdInLayout(requireActivity(), binding.container, "settings")
        // Bound to viewLifecycleOwner, so the callback lives only as long as this view.
        AdController.bindAdView(viewLifecycleOwner, LayoutUpdateCallback(this, 1))
        return binding.getRoot()
    }
}
