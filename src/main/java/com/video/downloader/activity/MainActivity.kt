/*
 * Hosts the app's screens in one activity. onCreate applies the stored theme, night mode and
 * language before inflating the layout. It then wires consent, remote-config defaults, ads and
 * billing, and picks the first screen: a first-run loading screen, a timed splash, a restored
 * fragment or Home. Screens are swapped through showFragment, which decides whether an
 * interstitial may come before the commit, and fragmentTags holds the screen names and is cleared
 * whenever navigation restarts. IdleTimeoutTracker's blockOneTime flag links intent handling to
 * onResume: an incoming download URL suppresses one resume interstitial. startDownload applies a
 * daily free quota before handing items to the shared download manager, and
 * getDownloadUrlFromIntent pulls links from push or share intents.
 */
package com.video.downloader.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment

import com.all.social.video.downloader.R
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.remoteConfig

import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONArray

import unnamed.ActivityBindingInflater
import unnamed.ActivityMainBinding
import unnamed.AdConfigSource
import unnamed.AdController
import unnamed.AdManager
import unnamed.Analytics
import unnamed.AnalyticsTracker
import unnamed.AppOpenListener
import unnamed.AppServiceLocator
import unnamed.BackPressCallback
import unnamed.BillingSetupCallback
import unnamed.CellularDownloadDialog
import unnamed.ConsentCallback
import unnamed.ConsentErrorListener
import unnamed.ConsentInfoHolder
import unnamed.ConsentState
import unnamed.ContextPermissionCompat
import unnamed.CopyrightBlockedPlatforms
import unnamed.DelayedAppOpenTask
import unnamed.DownloadCallback
import unnamed.DownloadItem
import unnamed.ExtraRemoteDefaults
import unnamed.GenericCompleteListener
import unnamed.HomeFragment
import unnamed.IdleTimeoutTracker
import unnamed.InterstitialHelper
import unnamed.JsonParser
import unnamed.LanguageSelectFragment
import unnamed.LoadingFragment
import unnamed.LoadingScreenFragment
import unnamed.Logger
import unnamed.MeasurementPrefsConsumer
import unnamed.MediaDownloadManager
import unnamed.MultiRoleHelper
import unnamed.NightModeController
import unnamed.Noti5Helper
import unnamed.PermissionRequester
import unnamed.PrefEntryConsumer
import unnamed.QualityPickerSheet
import unnamed.QuitConfirmDialog
import unnamed.RemoteConfig
import unnamed.ReachLimitDialogFragment
import unnamed.ReviewCompleteListener
import unnamed.ReviewInFlight
import unnamed.ReviewManagerImpl
import unnamed.SettingsFragment
import unnamed.ShopDialogFragment
import unnamed.ShowFragmentAction
import unnamed.SourceResolver
import unnamed.StringUtils
import unnamed.TimeoutHolder
import unnamed.TokenLogListener
import unnamed.TutorialFragment
import unnamed.UiThreadDispatch

class MainActivity : AppCompatActivity() {
    init {
        System.currentTimeMillis()
    }
    /**
     * The fragment shown last; on recreation it is taken from the fragment manager, and onDestroy
     * clears it.
     */
    var currentFragment: Fragment? = null
    /**
     * Named billingManager but typed AdManager; it is built in onCreate and answers isPurchased,
     * productDetails and launchPurchase for the shop and daily-limit paths.
     */
    var billingManager: AdManager? = null
    var reviewManager: AppOpenListener? = null
    var lastDownloadUrl: String? = null
    /**
     * Names of the screens on the navigation stack, for example "FragmentHome" then
     * "FragmentSettings". Every path that restarts navigation (first-open screens, splash, forced
     * reload) clears it.
     */
    val fragmentTags: ArrayList<String> = ArrayList()
    /**
     * Set only when a restored SettingsFragment is found on recreation, so the Settings screen is
     * known to be open.
     */
    val settingsOpened: AtomicBoolean = AtomicBoolean(false)
    /**
     * The download that waits while the daily-limit dialog or the shop is showing. startDownload
     * and showShopOrPurchase set it.
     */
    var pendingDownload: DownloadItem? = null
    var rootView: ViewGroup? = null
    /**
     * One-shot flag that onResume reads and resets; when it was set, onResume asks for the
     * notification permission at most once.
     */
    val permissionRequested: AtomicBoolean = AtomicBoolean(false)
    /**
     * Set each time showInterstitialIfReady routes through the loading screen.
     */
    val consentAsked: AtomicBoolean = AtomicBoolean(false)

    /**
     * Created with the activity and removed in onDestroy, so the dispatcher holds no callback
     * after the activity is gone.
     */
    val backPressCallback: BackPressCallback = BackPressCallback(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this activity as lifecycle owner, so back presses reach the callback
        // only while the activity is alive.
        onBackPressedDispatcher.addCallback(this, backPressCallback)

        val baseContext = this.baseContext
        // The theme must be set before setContentView inflates any view. Stored value 4 picks
        // AppTheme4; 0, 12 or any value outside 1..11 falls back to AppTheme.
        val theme = JsonParser.getPreferences(baseContext).getInt("pref_theme_color", 0)
        val selectedTheme = when (theme) {
            1 -> R.style.AppTheme1
            2 -> R.style.AppTheme2
            3 -> R.style.AppTheme3
            4 -> R.style.AppTheme4
            5 -> R.style.AppTheme5
            6 -> R.style.AppTheme6
            7 -> R.style.AppTheme7
            8 -> R.style.AppTheme8
            9 -> R.style.AppTheme9
            10 -> R.style.AppTheme10
            11 -> R.style.AppTheme11
            else -> R.style.AppTheme
        }
        this.setTheme(selectedTheme)

        val baseContext2 = this.baseContext
        // Once a choice is stored it wins over the system setting, even if the system mode changes
        // later.
        val isDarkMode: Boolean = if (JsonParser.getPreferences(baseContext2).contains("pref_dark_mode")) {
            JsonParser.getPreferences(baseContext2).getBoolean("pref_dark_mode", false)
        } else {
            // No stored choice yet: follow the system night mode and remember it
            val currentNightMode = this.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            // Example: a uiMode whose night bits equal UI_MODE_NIGHT_YES gives true, and that
            // value is stored so the next start reads the preference branch.
            val isSystemDark = if (currentNightMode != Configuration.UI_MODE_NIGHT_YES) false else true
            val baseContext4 = this.baseContext
            JsonParser.getPreferences(baseContext4).edit().putBoolean("pref_dark_mode", isSystemDark).apply()
            isSystemDark
        }
        // Night mode is applied only on a fresh start; a recreation with saved state keeps the
        // mode already in force.
        if (savedInstanceState == null) {
            if (isDarkMode) {
                NightModeController.setNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            } else {
                NightModeController.setNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
        }
        val applicationContext = this.applicationContext
        val languageCode = JsonParser.getPreferences(applicationContext).getString("pref_language_code", "")
        // An empty or missing code keeps the system locale. The locale is set before
        // setContentView so the layout inflates with the chosen language.
        if (languageCode != null && languageCode.length != 0) {
            this@MainActivity.setAppLanguage(languageCode)
        }

        setContentView(R.layout.activity_main)
        // Binds the activity_main views that setContentView just added under the content root.
        val dataBinding = ActivityBindingInflater.bindToAddedViews(
            window.decorView.findViewById<ViewGroup>(android.R.id.content), 0, R.layout.activity_main)
        val activityMainBinding = dataBinding as ActivityMainBinding
        val applicationContext2 = this.getApplicationContext()
        val contextNotNull = Objects.requireNonNull(applicationContext2)
        this@MainActivity.billingManager = AdManager(contextNotNull)

        // The timeout holder and consent state object are shared by the success and error
        // callbacks of one consent request.
        val timeoutHolder = TimeoutHolder(15)
        val consentState = ConsentState(0)

        ConsentInfoHolder.consentInformation.requestConsentInfoUpdate(this, ConsentInfoHolder.requestParameters,
            ConsentCallback(this@MainActivity, consentState, timeoutHolder), ConsentErrorListener(consentState))

        val billingManager = this.billingManager
        // Order matters. Defaults are merged with putAll, so when two sources give the same key
        // the later one wins, and ExtraRemoteDefaults, added last, overrides everything before it.
        val configSources = arrayListOf<AdConfigSource>(AdController, billingManager!!)
        configSources.addAll(SourceResolver.extractors)
        configSources.add(SourceResolver.fallbackResolver)
        configSources.add(CopyrightBlockedPlatforms.INSTANCE)
        configSources.add(ExtraRemoteDefaults)

        val sources = RemoteConfig.sources
        // Clearing first keeps a recreated activity from stacking duplicate sources in the shared
        // list.
        sources.clear()
        sources.addAll(configSources)

        val defaultsMap = HashMap<String, Any?>()
        val sourcesIterator = sources.iterator()
        while (sourcesIterator.hasNext()) {
            defaultsMap.putAll(sourcesIterator.next().getDefaults())
        }

        // Defaults reach Firebase Remote Config only when at least one source supplied a key.
        if (defaultsMap.isNotEmpty()) {
            val remoteConfigInst = Firebase.remoteConfig
            val mapAsAnyMap = defaultsMap.toMap()
            remoteConfigInst.setDefaultsAsync(mapAsAnyMap)
        }

        // Holds the remote-config fetch result, which the billing setup helper receives and which
        // later takes a completion listener.
        val setupDelaySeconds = RemoteConfig.fetch(120L)

        // Both ad formats are started before the first screen is chosen, so they can load while
        // the splash runs.
        AdController.showInterstitialAd(this)
        AdController.showAppOpenAd(this)

        val billingManager2 = this.billingManager
        if (billingManager2 != null) {
            // The fetch result is handed to the billing connection helper. Purchases are observed
            // with this activity as lifecycle owner, so updates stop when it is destroyed.
            billingManager2.billingClient.startConnection(MultiRoleHelper(11, billingManager2, setupDelaySeconds))
            val queryListener = BillingSetupCallback(5, billingManager2, this)
            billingManager2.purchases.observe(this, queryListener)
        }

        val downloadManager = AppServiceLocator.getInstance().getDownloadManager()
        // Read before it is overwritten further down, so every check in onCreate sees the version
        // code of the previous run; it is 0 when none was stored.
        val lastVersionCode = Analytics.prevVersionCode
        val supportFragmentManager = this.supportFragmentManager
        // Restored fragments mean the activity is being recreated. The last one becomes current
        // and the tag stack is rebuilt, with Home always at the bottom.
        if (supportFragmentManager.fragments.isNotEmpty()) {
            val fragment = supportFragmentManager.fragments.last()
            this@MainActivity.currentFragment = fragment

            fragmentTags.clear()
            fragmentTags.add("FragmentHome")
            if (fragment is SettingsFragment) {
                fragmentTags.add("FragmentSettings")
                settingsOpened.set(true)
            }

            // An idle timeout that expired while the activity was gone still triggers the forced
            // reload, and it is consumed so onResume does not run it again.
            if (IdleTimeoutTracker.isTimedOut()) {
                IdleTimeoutTracker.blockOneTime = false
                this@MainActivity.showInterstitialIfReady(true)
                IdleTimeoutTracker.consume()
            }
        } else {
            // Only a fresh start counts as an app open and attaches the download manager's
            // init-task listener.
            downloadManager.initTask.getTask().addOnCompleteListener(GenericCompleteListener(downloadManager, 11))

            val analytics = Analytics.preferences
            val editor = analytics.edit()
            Analytics.appOpenCount += 1L
            editor.putLong("app_open_count", Analytics.appOpenCount)
            editor.apply()

            // No language code and no stored version code marks the first run: it gets the
            // first-open loading screen with a 10000 ms timeout and no URL.
            if ((languageCode == null || languageCode.length == 0) && lastVersionCode == 0) {
                this@MainActivity.showSplashScreen(true, 10000L, "")
            } else {
                val initialDownloadUrl = this.getDownloadUrlFromIntent(this.getIntent())
                if (initialDownloadUrl.length != 0) {
                    // A URL arriving at launch blocks the next resume interstitial, so the link
                    // opens without an ad first.
                    IdleTimeoutTracker.blockOneTime = true
                }

                if (IdleTimeoutTracker.isTimedOut()) {
                    IdleTimeoutTracker.blockOneTime = false
                    // markSkipNextResumeShow is called before both the forced reload and the
                    // splash, so the ad controller's next resume show is skipped while one of
                    // these screens covers the start.
                    AdController.markSkipNextResumeShow()
                    this@MainActivity.showInterstitialIfReady(true)
                    IdleTimeoutTracker.consume()
                } else {
                    val splashTimeoutSeconds = RemoteConfig.getLong("splash_screen_timeout_secs")
                    // Example: a remote value of 5 gives a 5000 ms splash for free users.
                    // Purchasers, and any value of 0 or less, go straight to Home with the launch
                    // URL.
                    if (splashTimeoutSeconds > 0L) {
                        val billingManager3 = this.billingManager
                        if (billingManager3 == null || !billingManager3.isPurchased()) {
                            AdController.markSkipNextResumeShow()
                            IdleTimeoutTracker.blockOneTime = true
                            this@MainActivity.showSplashScreen(false, splashTimeoutSeconds * 1000L, initialDownloadUrl)
                        } else {
                            this@MainActivity.openHomeFragment(initialDownloadUrl, false, false)
                        }
                    } else {
                        this@MainActivity.openHomeFragment(initialDownloadUrl, false, false)
                    }
                }
            }
        }

        setupDelaySeconds.addOnCompleteListener(GenericCompleteListener(this, 24))

        val downloadReviewConditions = mapOf(Pair("download_count", 2))
        this@MainActivity.reviewManager = AppOpenListener(getApplicationContext(), downloadReviewConditions)

        val currentReviewManager = this.reviewManager
        // The review flow is requested only from the second app open on, and only when no review
        // info is held yet.
        if (currentReviewManager != null && currentReviewManager.reviewInfo == null && Analytics.appOpenCount >= 2L) {
            val reviewClient = currentReviewManager.reviewManager as ReviewManagerImpl?
            if (reviewClient != null) {
                // ReviewManagerImpl is Play review's own ReviewManager: its requestReviewFlow() is the
                // service request (with the "Play Store not installed" error task) that stood here inlined.
                val reviewTask: Task<ReviewInFlight>? = reviewClient.requestReviewFlow()
                reviewTask?.addOnCompleteListener(ReviewCompleteListener(currentReviewManager, 0))
            }
        }

        val versionContext = this.baseContext
        // A missing package entry is logged and counted as version 0.
        val playStoreVersionCode = try {
            val packageInfo = versionContext.packageManager.getPackageInfo(versionContext.packageName, 0)
            packageInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            0
        }

        // Only upgrades from a stored version 1 through 25 post the delayed task, one second
        // later. A first install (0) and a run from version 26 or higher do not.
        if (1 <= lastVersionCode && lastVersionCode < 26) {
            val mainHandler = Handler(Looper.getMainLooper())
            mainHandler.postDelayed(DelayedAppOpenTask(this, 1), 1000L)
        }

        Analytics.prevVersionCode = playStoreVersionCode
        val updatedAnalytics = Analytics.preferences
        updatedAnalytics.edit().putInt("prev_app_version_code", playStoreVersionCode).apply()

        try {
            val firebaseMessaging = FirebaseMessaging.getInstance()
            // Any failure in getting the messaging instance or the token is swallowed, so onCreate
            // goes on.
            firebaseMessaging.token.addOnCompleteListener(TokenLogListener(25) as OnCompleteListener<String>)
        } catch (t: Throwable) {}

        System.currentTimeMillis()
        // With a notification config present, the preference mirrors whether notifications are
        // enabled right now, overwriting any earlier value.
        if (Noti5Helper.config != null) {
            val baseContext5 = this.baseContext
            val hasNotificationPermission = Noti5Helper.isNotificationEnabled(this.baseContext)
            JsonParser.getPreferences(baseContext5).edit().putBoolean("pref_noti5_download", hasNotificationPermission).apply()
        }

        val mxoOldFile = this.baseContext.getSharedPreferences("com.google.android.gms.measurement.prefs", MODE_PRIVATE)
        val oldMap: Map<String, *> = mxoOldFile.all

        val cleanupPreference = MeasurementPrefsConsumer(6)
        // Every entry of the measurement preferences file is passed through the consumer; an empty
        // file means no calls.
        oldMap.forEach(PrefEntryConsumer(cleanupPreference))
    }

    override fun onDestroy() {
        val billingManager = this.billingManager
        if (billingManager != null) {
            // The billing connection is ended only when the client's connectionState differs from
            // 3.
            if (billingManager.billingClient.connectionState != 3) {
                billingManager.billingClient.endConnection()
            }
        }

        val downloadManager = AppServiceLocator.getInstance().getDownloadManager()
        // Queued downloads and active tasks are dropped only when the manager never finished
        // initializing. The flag is then reset either way so the next activity starts
        // uninitialized.
        if (!downloadManager.initialized.get()) {
            downloadManager.queuedDownloads.setValue(ArrayList())
            downloadManager.activeTasks.clear()
        }
        downloadManager.initialized.set(false)
        this@MainActivity.currentFragment = null

        backPressCallback.remove()

        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val downloadUrl = this.getDownloadUrlFromIntent(intent)
        // Intents with no extractable URL leave the current screen as it is.
        if (downloadUrl.length == 0) return
        // Sets the one-shot block before Home opens, so the onResume that follows this intent
        // shows no resume interstitial.
        IdleTimeoutTracker.blockOneTime = true
        this@MainActivity.openHomeFragment(downloadUrl, false, false)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // The request code 1001 matches the request made in onResume.
        if (Noti5Helper.config != null && requestCode == 1001 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            val baseContext = this.baseContext
            JsonParser.getPreferences(baseContext).edit().putBoolean("pref_noti5_download", true).apply()
        }
    }

    override fun onResume() {
        super.onResume()

        // The values are read once for logging only; the branches below query the tracker again.
        val notYetConsume = IdleTimeoutTracker.isNotYetConsumed()
        val blockOneTime = IdleTimeoutTracker.blockOneTime
        val timedOut = IdleTimeoutTracker.isTimedOut()
        try {
            Logger.debug("IdleTimeout MainActivity resume notYetConsume=$notYetConsume, blockOneTime=$blockOneTime, timedOut=$timedOut")
        } catch (t: Throwable) {
            println("DEBUG: IdleTimeout MainActivity resume notYetConsume=$notYetConsume, blockOneTime=$blockOneTime, timedOut=$timedOut")
        }

        // Each pending resume is handled once and then consumed. A timeout forces the full reload;
        // otherwise a short resume shows the brief loading screen unless blockOneTime is set or
        // the resume interval has not passed.
        if (IdleTimeoutTracker.isNotYetConsumed()) {
            if (IdleTimeoutTracker.isTimedOut()) {
                this@MainActivity.showInterstitialIfReady(true)
            } else if (!IdleTimeoutTracker.blockOneTime) {
                if (InterstitialHelper.canShowResumeInterstitial()) {
                    this@MainActivity.showInterstitialIfReady(false)
                } else {
                    try {
                        Logger.debug("IdleTimeout skip short resume inter: within interval_show_resume")
                    } catch (t: Throwable) {
                        println("DEBUG: IdleTimeout skip short resume inter: within interval_show_resume")
                    }
                }
            }
            IdleTimeoutTracker.consume()
        }

        // Reset on every resume, so a block set by a new intent or the splash suppresses exactly
        // one resume.
        IdleTimeoutTracker.blockOneTime = false

        // getAndSet consumes the flag atomically, so one request yields at most one resume
        // interstitial.
        val shouldShow = InterstitialHelper.pendingResumeShow.getAndSet(false)
        if (shouldShow) {
            InterstitialHelper.showResumeInterstitial(this, "on_resumed")
        }

        if (this.permissionRequested.get()) {
            this.permissionRequested.set(false)
            // POST_NOTIFICATIONS exists from API 33, so older devices and devices that already
            // granted it get no request. The result comes back to onRequestPermissionsResult with
            // code 1001.
            if (Noti5Helper.config != null && Build.VERSION.SDK_INT >= 33 && ContextPermissionCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                val permissions = arrayOf("android.permission.POST_NOTIFICATIONS")
                PermissionRequester.requestPermissions(this, permissions, 1001)
            }
        }
    }

    fun openHomeFragment(downloadUrl: String, animate: Boolean, isFirstOpen: Boolean) {
        val homeFragment = HomeFragment()
        val args = Bundle()
        args.putBoolean("isFirstOpen", isFirstOpen)
        args.putString("downloadUrl", downloadUrl)
        homeFragment.setArguments(args)
        // Mask 8 has bit 4 clear, so the caller's animate value is kept, and interstitials stay
        // allowed for this screen.
        showFragmentWithDefaults(this, homeFragment, "FragmentHome", animate, 8)
    }

    fun openLanguageSelection(animate: Boolean, isFirstOpen: Boolean) {
        // A first-open language screen starts a new stack with no interstitial; opened later from
        // within the app, it allows one.
        if (isFirstOpen) {
            this@MainActivity.fragmentTags.clear()
        }
        val languageFragment = LanguageSelectFragment()
        val args = Bundle()
        args.putBoolean("isFirstOpen", isFirstOpen)
        languageFragment.setArguments(args)
        showFragment(languageFragment, "SelectLanguageFragment", animate, !isFirstOpen)
    }

    fun openTutorial(timeCheckShowInters: Long, isFirstOpen: Boolean) {
        // A first-open tutorial starts a fresh tag stack, so Back has no earlier screen to return
        // to.
        if (isFirstOpen) {
            this@MainActivity.fragmentTags.clear()
        }
        val tutorialFragment = TutorialFragment()
        val args = Bundle()
        args.putBoolean("isFirstOpen", isFirstOpen)
        args.putLong("timeCheckShowInters", timeCheckShowInters)
        tutorialFragment.setArguments(args)
        // Mask 12 has bit 4 set, so the tutorial always takes the animated path.
        showFragmentWithDefaults(this, tutorialFragment, "FragmentTutorial", false, 12)
    }

    fun setAppLanguage(languageCode: String) {
        val baseContext = this.baseContext
        // The code is stored first, so the next onCreate applies the same locale before inflating.
        JsonParser.getPreferences(baseContext).edit().putString("pref_language_code", languageCode).apply()

        // Codes like "pt-BR" carry a region after the dash
        val splitLang = StringUtils.split(languageCode, arrayOf("-"))
        // "pt-BR" splits into ["pt", "BR"] and gives Locale("pt", "BR"), while "en" gives
        // Locale("en"). Any part after the second is ignored.
        val locale = if (splitLang.size == 1) Locale(languageCode) else Locale(splitLang[0], splitLang[1])

        Locale.setDefault(locale)
        val resources = this.resources
        val config = resources.configuration
        // Setting the layout direction from the locale flips the layout to right-to-left for
        // languages such as Arabic.
        config.locale = locale
        config.setLayoutDirection(locale)
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    fun showQuitPopup() {
        // The dialog is attached to the fragment manager under the tag "PopupConfirmQuit".
        QuitConfirmDialog().show(this.supportFragmentManager, "PopupConfirmQuit")
    }

    fun showSplashScreen(showDefault: Boolean, timeoutMs: Long, downloadUrl: String) {
        // showDefault marks the first open: the loading screen then routes to language, tutorial
        // or Home; otherwise it is the splash before Home with downloadUrl.
        val loadingFragment = LoadingScreenFragment()
        val args = Bundle()
        args.putBoolean("isFirstOpen", showDefault)
        args.putLong("timeOutInMillis", timeoutMs)
        args.putString("downloadUrl", downloadUrl)
        loadingFragment.setArguments(args)
        // The loading screen becomes the root of navigation, so earlier tags are dropped. It is
        // committed at once, with no animation and no interstitial.
        fragmentTags.clear()
        showFragment(loadingFragment, "FragmentLoading", false, false)
    }

    fun showShopOrPurchase(m: DownloadItem?) {
        // Nothing is shown once the activity is finishing or destroyed, because a dialog needs a
        // live fragment manager.
        if (!this.isDestroyed && !this.isFinishing) {
            this@MainActivity.pendingDownload = m
            val billingManager = this.billingManager
            if (billingManager != null) {
                val productSetupListener = billingManager.productDetails

                // With product details loaded, a missing shop product launches the purchase flow
                // straight away; otherwise the shop dialog opens and the screen is tracked.
                if (productSetupListener.getValue() != null && !(productSetupListener.getValue() as Map<*, *>).isEmpty()) {
                    val setupListener = productSetupListener.getValue()
                    if (setupListener == null || (setupListener as Map<*, *>).isEmpty() || billingManager.getShopProduct() == null) {
                        billingManager.launchPurchase(this)
                    } else {
                        val shopDialog = ShopDialogFragment()
                        shopDialog.show(this.supportFragmentManager, "DialogShop")
                        Analytics.trackScreen("ShopDialog")
                    }
                } else {
                    try {
                        // With no product details, billing is treated as unavailable: the user
                        // gets a long toast, and reconnect is called so a later tap can succeed.
                        Toast.makeText(this.baseContext, R.string.message_billing_not_support, 1).show()
                    } catch (t: Throwable) {}
                    billingManager.reconnect()
                }
            }
        }
    }

    fun getDownloadUrlFromIntent(intent: Intent?): String {
        if (intent != null) {
            val intentExtras = intent.extras
            if (intentExtras != null) {
                val messageDic = intent.extras
                var downloadUrl: String
                // Only push messages (extras carrying google.message_id) are read for the gid
                // keys. A direct gid.download_url wins over gid.key_get_videos.
                if (messageDic != null && messageDic.containsKey("google.message_id")) {
                    downloadUrl = if (intentExtras.containsKey("gid.download_url")) {
                        intentExtras.getString("gid.download_url", "")
                    } else if (intentExtras.containsKey("gid.key_get_videos")) {
                        val resolverKey: String = intentExtras.getString("gid.key_get_videos", "")
                        if (resolverKey.length > 0) {
                            // The named remote-config value must be a JSON array of strings. Blank
                            // or unparsable text gives an empty list and so an empty URL.
                            val rawJson = RemoteConfig.getString(resolverKey)
                            val linkArray: List<String> = if (StringUtils.isBlank(rawJson)) {
                                emptyList()
                            } else {
                                try {
                                    val jsonArray = JSONArray(rawJson)
                                    val arrayLength = jsonArray.length()
                                    val list = ArrayList<String>(arrayLength)
                                    var i = 0
                                    while (i < arrayLength) {
                                        val element = jsonArray.getString(i)
                                        list.add(element)
                                        i++
                                    }
                                    list
                                } catch (ignored: Exception) {
                                    emptyList()
                                }
                            }
                            val context = this.getBaseContext()
                            val availableLinks = linkArray
                            if (!availableLinks.isEmpty()) {
                                // Hand out the configured links in turn, remembering the next index per key
                                val rotationPrefs = context.getSharedPreferences("video_rotation_store", 0)
                                val linkCount = availableLinks.size
                                val currentIndex = rotationPrefs.getInt(resolverKey, 0)
                                // Example: 3 links and a stored index of 2 return the third link
                                // and store 0. If the list has shrunk so the stored index is 5, it
                                // restarts at 0 and stores 1.
                                val linkIndex = if (currentIndex < linkCount) currentIndex else 0
                                val extractedLink = availableLinks.get(linkIndex)
                                val nextIndex = (linkIndex + 1) % availableLinks.size
                                val prefsEditor = rotationPrefs.edit()
                                prefsEditor.putInt(resolverKey, nextIndex)
                                prefsEditor.apply()
                                extractedLink
                            } else {
                                ""
                            }
                        } else {
                            ""
                        }
                    } else {
                        ""
                    }
                    val debugInfo = "getDownloadUrlFromIntent: " + intentExtras.getString("gid.key_get_videos", "") + " , " + downloadUrl
                    try {
                        Logger.debug(debugInfo)
                    } catch (t: Throwable) {
                        println("DEBUG: $debugInfo")
                    }
                } else {
                    downloadUrl = ""
                }
                // When no push link was found, the shared text of a share intent (EXTRA_TEXT) is
                // used; a missing extra gives "".
                if (downloadUrl.length == 0) {
                    downloadUrl = intentExtras.getString("android.intent.extra.TEXT") ?: ""
                }
                return downloadUrl
            }
        }
        return ""
    }

    fun startDownload(m: DownloadItem, hasInternetPermission: Boolean) {
        // A finishing activity cannot host the dialogs below, so the call is dropped.
        if (this.isDestroyed || this.isFinishing) return
        // The daily count restarts on a new day: the day of its first download is saved beside it.
        val day = java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US)
        // Days are compared as yyyyMMdd strings in the default time zone. A stored time of 0
        // always formats to another day, so the first download resets the count and stamps today.
        if (day.format(java.util.Date(AnalyticsTracker.dailyDownloadTime)) != day.format(java.util.Date())) {
            AnalyticsTracker.dailyDownloadCount = 0L
            AnalyticsTracker.dailyDownloadTime = System.currentTimeMillis()
            Analytics.putLong("daily_download_time", AnalyticsTracker.dailyDownloadTime)
        }
        // Past the remote daily limit, a free user's download waits behind the limit dialog; its
        // remove-ads choice opens the shop holding that download.
        if (billingManager?.isPurchased() != true && AnalyticsTracker.dailyDownloadCount >= RemoteConfig.getLong("free_daily_download")) {
            pendingDownload = m
            ReachLimitDialogFragment { showShopOrPurchase(m) }.show(supportFragmentManager, "DialogReachLimitDailyDownload")
            return
        }

        val downloadManager = AppServiceLocator.getInstance().getDownloadManager()
        val activeContext = this.baseContext

        // On cellular with the Wi-Fi-only setting, the user confirms through a dialog whose
        // callback starts the download; otherwise it starts at once.
        if (MediaDownloadManager.isWifiOnlyOnCellular(activeContext)) {
            val cellularDialog = CellularDownloadDialog(m, DownloadCallback(downloadManager, m, this@MainActivity, hasInternetPermission))
            cellularDialog.show(this@MainActivity.supportFragmentManager, "DialogDownloadWithCellular")
        } else {
            downloadManager.startDownload(m, false)
            // The interstitial is shown only on the direct path when hasInternetPermission is
            // true.
            if (hasInternetPermission) {
                InterstitialHelper.showInterstitial(this, "enqueue_download")
            }
        }

        // The start event and the daily count are recorded as soon as either path runs, including
        // when only the cellular dialog has been shown.
        val url = m.sourceUrl
        val event = m.source
        AnalyticsTracker.logDownloadEvent("download_link_start", url, event, null)

        AnalyticsTracker.dailyDownloadCount += 1L
        Analytics.putLong("daily_download_count", AnalyticsTracker.dailyDownloadCount)

        // The quality picker sheet is closed if it is showing. State loss is allowed because this
        // can run after the activity has saved its state.
        val sheet = this@MainActivity.supportFragmentManager.findFragmentByTag("BottomSheetDownload")
        if (sheet is QualityPickerSheet) {
            sheet.dismissAllowingStateLoss()
        }
    }

    /**
     * Either commits the fragment now or hands the commit to UiThreadDispatch, which gets the
     * fragment's isFirstOpen and tag.
     */
    fun showFragment(fragment: Fragment, tag: String, animate: Boolean, canShowInter: Boolean) {
        val commitFragmentAction = ShowFragmentAction(this, fragment, tag)
        var showInterstitial = true

        // Table: canShowInter false or a Home fragment keeps true. show_inters_second_screen false
        // gives false. The flag true with animate on a non-first-open screen asks AdController;
        // the flag true otherwise gives true.
        if (canShowInter && fragment !is HomeFragment) {
            val config = RemoteConfig.getBoolean("show_inters_second_screen")
            val isFirstOpen = fragment.getArguments()?.getBoolean("isFirstOpen") ?: false
            showInterstitial = if (config && animate && !isFirstOpen) {
                AdController.canShowInterstitial()
            } else {
                config
            }
        }

        // The dispatched path is taken only when the transition is animated and an interstitial is
        // allowed. Example: Home with animate true always goes through UiThreadDispatch.
        if (!animate || !showInterstitial) {
            commitFragmentAction.invoke()
        } else {
            val isFirstOpen = fragment.getArguments()?.getBoolean("isFirstOpen")
            val resumeTask = UiThreadDispatch(isFirstOpen, tag, this, commitFragmentAction, 9, false)
            this.runOnUiThread(resumeTask)
        }
    }

    fun showInterstitialIfReady(forceMode: Boolean) {
        // forceMode (an idle timeout) reloads the app through the loading screen back to Home;
        // a short resume shows the loading screen briefly and returns to the current screen.
        val loadingFragment = LoadingFragment()
        val args = Bundle()
        if (forceMode) {
            fragmentTags.clear()
        } else {
            args.putBoolean("navigateHomeAfter", false)
            // Example: time_reload_show_inters_resumed of 2.5 gives a 2500 ms timeout.
            args.putLong("timeOutInMillis", (RemoteConfig.getNumber("time_reload_show_inters_resumed") * 1000).toLong())
        }
        loadingFragment.setArguments(args)
        consentAsked.set(true)
        // The loading screen is committed at once, with no animation and no interstitial before
        // it.
        showFragment(loadingFragment, "FragmentLoading", false, false)
    }

    // LoadingFragment's exits after its resume interstitial: Home either way.
    fun proceedAfterConsent() {
        openHomeFragment("", false, false)
    }

    fun proceedWithoutConsent() {
        openHomeFragment("", false, false)
    }

    companion object {
        @JvmField
        val defaultCode: Int = 0

        // Bit 4 of the mask forces the animated transition; interstitials are always allowed here
        @JvmStatic
        fun showFragmentWithDefaults(activity: MainActivity, fragment: Fragment, tag: String, animate: Boolean, canShowInter: Int) {
            // Example: mask 12 has bit 4 set, so animate becomes true; mask 8 leaves the caller's
            // value.
            val defaultAnimate = if (canShowInter and 4 != 0) true else animate
            activity.showFragment(fragment, tag, defaultAnimate, true)
        }

        @JvmStatic
        fun openTutorialWithDefaults(activity: MainActivity, timeCheckShowInters: Int) {
            // The tutorial always gets 0 as timeCheckShowInters. The argument's bit 0 only decides
            // isFirstOpen: 0 gives true and 1 gives false.
            val timeCheckShowIntersLong = 0L
            val isFirstOpen = (timeCheckShowInters and 1) == 0
            activity.openTutorial(timeCheckShowIntersLong, isFirstOpen)
        }
    }
}
