/*
 * Boots the application process: attachBaseContext installs secondary dex files when the VM lacks
 * native multidex, then runs ContextSetup; onCreate fills static holders such as Analytics,
 * AdController, RemoteConfig and ConsentInfoHolder from SharedPreferences and remote config.
 * Within onCreate the order matters: starting placements and ad waterfalls are cached first, then
 * the ad manager implementation is chosen from remote config, then the remote-config defaults are
 * merged and a fetch is started, then consent is initialized. Last, the database and repository
 * singletons are built with double-checked locking. The activity callbacks track the resumed
 * MainActivity, and when pendingInit is true they make placement calls on the next MainActivity
 * creation.
 */
package com.video.downloader

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.util.Log
import bin.ghost.gho
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.video.downloader.activity.MainActivity
import com.video.downloader.data.AppDatabase
import java.io.File
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject
import unnamed.AdCache
import unnamed.AdConfig
import unnamed.AdController
import unnamed.AdManager3
import unnamed.Analytics
import unnamed.AnalyticsTracker
import unnamed.AppCallback
import unnamed.AppLifecycleOwner
import unnamed.AppUtils
import unnamed.BackgroundTask
import unnamed.ConsentInfoHolder
import unnamed.ConsentObserver
import unnamed.ContextSetup
import unnamed.CookieBuilder
import unnamed.CopyrightBlockedPlatforms
import unnamed.DatabaseUtils
import unnamed.DebugLog
import unnamed.DevPrefs
import unnamed.ExtraRemoteDefaults
import unnamed.IdleTimeoutObserver
import unnamed.IdleTimeoutTracker
import unnamed.Logger
import unnamed.MaxAdManager
import unnamed.MediaDownloadManager
import unnamed.ModeDispatcher
import unnamed.MultiDexInstaller
import unnamed.Noti5Helper
import unnamed.RemoteConfig
import unnamed.RemoteDefaultsSource
import unnamed.TimeoutHolder

class VideoDownloaderApplication : Application(), Application.ActivityLifecycleCallbacks {
    /**
     * Single instance per application, handed to MediaDownloadManager in getRepository.
     */
    val store = CookieBuilder()
    /**
     * Read and reset in onActivityCreated, so at most one MainActivity creation acts on each true
     * value.
     */
    val pendingInit: AtomicBoolean = AtomicBoolean(false)
    /**
     * Set on resume and cleared on destroy, so it stays non-null while the activity is only paused
     * or stopped.
     */
    var currentActivity: MainActivity? = null

    /**
     * Attaches the base context, then returns early when the VM supports multidex or no
     * ApplicationInfo is available; otherwise passes the APK path and data directory to doInstall.
     * Any exception during install is logged and rethrown as RuntimeException, which stops the
     * process from starting.
     */
    fun installMultiDex(context: Context) {
        // The base context must be attached before getApplicationInfo below can work.
        super.attachBaseContext(context)
        Log.i("MultiDex", "Installing application")
        if (MultiDexInstaller.vmSupportsMultidex) {
            Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.")
            return
        }
        try {
            // A RuntimeException here is treated as a test context: the result becomes null and
            // installation is skipped.
            val applicationInfo: ApplicationInfo? = try {
                getApplicationInfo()
            } catch (e: RuntimeException) {
                Log.w(
                    "MultiDex",
                    "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                    e
                )
                null
            }
            if (applicationInfo == null) {
                Log.i(
                    "MultiDex",
                    "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled."
                )
                return
            }
            MultiDexInstaller.doInstall(this, File(applicationInfo.sourceDir), File(applicationInfo.dataDir))
        } catch (e: Exception) {
            Log.e("MultiDex", "MultiDex installation failure", e)
            throw RuntimeException("MultiDex installation failed (" + e.message + ").")
        }
        Log.i("MultiDex", "install done")
    }

    /**
     * super.attachBaseContext is reached through installMultiDex, and ContextSetup runs only after
     * the secondary dex files are in place.
     */
    override fun attachBaseContext(base: Context) {
        installMultiDex(base)
        ContextSetup.install(base, false)
    }

    override fun onCreate() {
        super.onCreate()

        // Set before any other setup, so code reaching the companion instance during the rest of
        // onCreate finds it non-null.
        instance = this

        // logging
        val logger = Logger.instance
        logger.tag = "VideoDownloader"
        logger.enabled = false
        IdleTimeoutTracker.context = applicationContext
        val lifecycleOwner = AppLifecycleOwner.instance
        // Idle timeout is tracked both by a process lifecycle observer and by activity callbacks.
        lifecycleOwner.registry.addObserver(IdleTimeoutObserver())
        registerActivityLifecycleCallbacks(IdleTimeoutTracker.instance)

        // fetch the advertising id when none is stored yet
        val devPreferences = getSharedPreferences("dev_pref", Context.MODE_PRIVATE)
        DevPrefs.preferences = devPreferences
        // The default "" means a missing key and a stored empty string both start the background
        // task.
        if (devPreferences.getString("GAID", "").isNullOrEmpty()) {
            Thread(BackgroundTask(this, 1)).start()
        }

        // load analytics counters
        val analyticsPreferences = getSharedPreferences("app_analytics", Context.MODE_PRIVATE)
        Analytics.preferences = analyticsPreferences
        // Each counter reads 0 when its key is absent.
        Analytics.appOpenCount = analyticsPreferences.getLong("app_open_count", 0L)
        Analytics.lastAskRatingTime = Analytics.preferences.getLong("last_ask_rating_time", 0L)
        Analytics.preferences.getBoolean("has_rated", false)
        Analytics.prevAppVersionCode = Analytics.preferences.getInt("prev_app_version_code", 0)
        AnalyticsTracker.downloadCount = Analytics.readCounter("download_count")
        AnalyticsTracker.dailyDownloadCount = Analytics.readCounter("daily_download_count")
        AnalyticsTracker.dailyDownloadTime = Analytics.readCounter("daily_download_time")
        AnalyticsTracker.clickFabDownloadCount = Analytics.readCounter("click_fab_download_count")
        AnalyticsTracker.downloadBadgeCount = Analytics.readCounter("download_badge_count")

        // first screens to prepare ads for
        val languageCode =
            AppUtils.getPreferences(this).getString("pref_language_code", "")
        val prevVersionCode =
            Analytics.prevAppVersionCode
        val startPlacements = linkedMapOf<String, String>()
        // Only a fresh state (no saved language and no stored previous version code, which
        // defaults to 0) shows select_language first. For example, a new install gives
        // {select_language}, while a saved "en" gives {home, download_history}; linkedMapOf keeps
        // this insertion order.
        if (languageCode.isNullOrEmpty() && prevVersionCode == 0) {
            startPlacements["select_language"] = ""
        } else {
            startPlacements["home"] = ""
            startPlacements["download_history"] = ""
        }

        val primaryConfig = AdConfig.primaryAdConfig
        // Each ad type maps to its "ids_waterfall" value or an empty list; a non-list value fails
        // the List cast with ClassCastException.
        val bannerAdsByPlacement = mapOf(
            "banner_ads" to ((primaryConfig.bannerAds["ids_waterfall"] ?: listOf<Any>()) as List<*>),
            "native_ads" to ((primaryConfig.nativeAds["ids_waterfall"] ?: listOf<Any>()) as List<*>),
            "app_open_ads" to ((primaryConfig.appOpenAds["ids_waterfall"] ?: listOf<Any>()) as List<*>),
            "interstitial_ads" to ((primaryConfig.interstitialAds["ids_waterfall"] ?: listOf<Any>()) as List<*>),
            "rewarded_ads" to ((primaryConfig.rewardedAds["ids_waterfall"] ?: listOf<Any>()) as List<*>),
            "rewarded_inters_ads" to ((primaryConfig.rewardedInterstitialAds["ids_waterfall"] ?: listOf<Any>()) as List<*>)
        )

        // Clear then putAll replaces any earlier cache contents instead of merging with them.
        AdCache.bannerAdsByPlacement.clear()
        AdCache.bannerAdsByPlacement.putAll(bannerAdsByPlacement)

        // init ad manager
        val adController = adManager
        // List order matters: in the defaults merge below, later sources overwrite keys from
        // earlier ones and from localDefaults.
        val configSources = arrayListOf<RemoteDefaultsSource>(
            adController,
            CopyrightBlockedPlatforms.INSTANCE,
            ExtraRemoteDefaults
        )
        val adConfigs = mapOf(
            "admob" to primaryConfig,
            "max" to AdConfig.secondaryAdConfig
        )
        val counterKeys = listOf("download_count")
        val extraIds = emptyList<String>()
        // Receives the starting placements and is installed as the ad-loaded callback once the ad
        // manager exists.
        val dispatcher = ModeDispatcher(6, startPlacements, this)
        AdController.mainActivityClass = MainActivity::class.java
        // Replaced rather than appended, so only "download_count" is tracked.
        AdController.trackedCounterKeys.clear()
        AdController.trackedCounterKeys.addAll(counterKeys)
        val adsPreferences = getSharedPreferences("ads_pref", Context.MODE_PRIVATE)
        AdController.preferences = adsPreferences
        AdController.appEnterCount = adsPreferences.getLong("app_enter_count", 0L)
        AdController.appOpenShowTime = AdController.preferences.getLong("app_open_show_time", 0L)
        AdController.appOpenShowEnterCount = AdController.preferences.getLong("app_open_show_enter_count", -1000L)
        AdController.showCounter = AdController.showCounter
        AdController.rewardedShowTime = AdController.preferences.getLong("rewarded_show_time", 0L)
        // The controller listens both to process lifecycle events and to activity callbacks.
        lifecycleOwner.registry.addObserver(adController)
        registerActivityLifecycleCallbacks(adController)

        // pick the ad mediation, listed test devices may override it
        var mediation = "admob"
        val mediationJson = RemoteConfig.getString("ads_mediation_config")
        if (mediationJson.isNotEmpty()) {
            val mediationMap = AppUtils.parseJson(mediationJson)
            if (mediationMap.containsKey("mediation")) {
                mediation = mediationMap["mediation"] as? String ?: "admob"
            }
        }
        val devConfJson = RemoteConfig.getString("dev_ads_mediation_conf")
        if (devConfJson.isNotEmpty()) {
            val devConfIdList = AppUtils.parseJson(devConfJson)
            if (devConfIdList.containsKey("test_ids") && devConfIdList["test_ids"] is List<*>) {
                val testIds = devConfIdList["test_ids"] as List<*>

                // This GAID is read from ads_pref, not from the dev_pref file checked earlier in
                // onCreate.
                val serverGaid = AdController.preferences.getString("GAID", "")
                // The dev override applies only when the stored GAID is listed in test_ids;
                // otherwise the background task with argument 0 starts and mediation stays as
                // resolved above.
                if (serverGaid.isNullOrEmpty() || !testIds.contains(serverGaid)) {
                    Thread(BackgroundTask(this, 0)).start()
                } else {
                    if (devConfIdList.containsKey("mediation")) {
                        // A non-string value keeps the mediation already chosen.
                        mediation = devConfIdList["mediation"] as? String ?: mediation
                    }
                }
            }
        }
        // Any value other than exactly "max" selects AdManager3 with the admob config.
        if ("max" == mediation) {
            AdController.adManager = MaxAdManager(this, adConfigs["max"]!!, extraIds)
        } else {
            AdController.adManager = AdManager3(this, adConfigs["admob"]!!, extraIds)
        }
        AdController.adLoadedCallback = dispatcher

        // init remote config
        val localDefaults = mapOf(
            "reload_app_when_idle_time" to 2700L,
            "reload_app_startup_time_secs" to 10L,
            "exit_confirm_popup" to false,
            "free_daily_download" to 10,
            "demo_video_link" to "https://www.facebook.com/reel/1413823967241565",
            "splash_screen_timeout_secs" to 10,
            "privacy_url" to "https://privacy.example",
            "show_tut_at_first_open" to true,
            "show_tut_native_full" to true,
            "first_tut_anim_config" to JSONObject(mapOf(
                "delay" to 1_000,
                "fade_duration" to 800
            )),
            "show_select_language_at_first_open" to true,
            "show_inters_second_screen" to false,
            "show_inters_from_second_screen" to false,
            "show_inters_after_loading" to true,
            "show_inters_after_download_button" to false,
            "show_inter_click_tut_download" to false,
            "enabled_home_banner_ads" to false,
            "enabled_home_native_ads" to false,
            "enabled_history_banner_ads" to false,
            "enabled_history_native_ads" to false,
            "enabled_show_inters_after_player" to false,
            "enabled_show_app_open_after_player" to false,
            "show_inters_after_first_tut" to true,
            "show_inters_on_select_quality" to true,
            "time_reload_show_inters_resumed" to 0.5,
            "native_ads_height_ratio" to 0.15,
            "device_height_home_banner" to 9999,
            "device_height_history_banner" to 9999,
            "inters_scene_switch_amount" to 2L,
            "disabled_media_sources" to AdConfig.platformEnabled,
            "supported_platforms" to AdConfig.platformsJson,
            "copyright_list" to AdConfig.urlPatternsJson,
        )
        // Sources are installed before save_local_config is read below.
        RemoteConfig.sources.clear()
        RemoteConfig.sources.addAll(configSources)
        RemoteConfig.localPreferences = applicationContext.getSharedPreferences("local_config", Context.MODE_PRIVATE)
        // Unless save_local_config is true, every locally stored override is wiped.
        if (!RemoteConfig.getBoolean("save_local_config")) {
            val localPreferences = RemoteConfig.localPreferences
            if (localPreferences != null) {
                val editor = localPreferences.edit()
                editor.clear()
                editor.apply()
            }
        }
        val localPreferences = RemoteConfig.localPreferences
        if (localPreferences != null) {
            val editor = localPreferences.edit()
            // The flag itself is removed on every launch, so keeping local values must be
            // requested again before each start.
            editor.remove("save_local_config")
            editor.apply()
        }
        val defaults = HashMap<String, Any?>()
        defaults.putAll(localDefaults)
        for (source in configSources) {
            for ((key, value) in source.getDefaults()) {
                defaults[key] = value
            }
        }
        // setDefaultsAsync returns before the defaults are applied; the fetch below is started
        // without waiting for it.
        Firebase.remoteConfig.setDefaultsAsync(defaults.toMap())
        RemoteConfig.sources.clear()
        RemoteConfig.sources.addAll(configSources)
        RemoteConfig.fetch(false)

        // init UMP
        val testDeviceIds = emptyList<String>()
        val consentCallback = TimeoutHolder(16)
        val resultCallback = AppCallback(this, 17)
        ConsentInfoHolder.consentFormCallback = consentCallback
        ConsentInfoHolder.consentResultCallback = resultCallback
        val builder = ConsentRequestParameters.Builder()
        // Preferences and callbacks are stored before the consent information is obtained and
        // queried.
        ConsentInfoHolder.preferences = getSharedPreferences("consent_status", Context.MODE_PRIVATE)
        if (testDeviceIds.isNotEmpty()) {
            val debugSettings = ConsentDebugSettings.Builder(this).setDebugGeography(1)
            for (id in testDeviceIds) {
                debugSettings.addTestDeviceHashedId(id)
            }
            builder.setConsentDebugSettings(debugSettings.build())
        }
        ConsentInfoHolder.requestParameters = builder.build()
        ConsentInfoHolder.consentInformation = UserMessagingPlatform.getConsentInformation(this)
        DebugLog.log("UMPUtils init canRequestAds: " + ConsentInfoHolder.canRequestAds())
        // 2 is the "consent required" status
        if (2 != ConsentInfoHolder.consentInformation.consentStatus) {
            ConsentInfoHolder.requestConsentUpdate()
        }
        // Runs independently of the update request above, so ads can start when consent already
        // allows them.
        if (ConsentInfoHolder.canRequestAds()) {
            ConsentInfoHolder.onCanRequestAds()
        }
        ConsentInfoHolder.consentObserver = ConsentObserver(this)

        // Registers this class's own callbacks for pendingInit handling and currentActivity
        // tracking.
        registerActivityLifecycleCallbacks(this)
        Noti5Helper(this)
        // Builds both singletons eagerly; getRepository calls getDatabase again and receives the
        // same instance.
        getDatabase()
        getRepository()
    }

    /**
     * Double-checked locking: the fast path returns an existing instance without locking, and the
     * re-read inside the lock ensures only one builder runs. The database file is "app_info_db",
     * and both migration flags are set before build.
     */
    fun getDatabase(): AppDatabase {
        val lock = AppDatabase.lock
        val current = AppDatabase.instance
        if (current == null) {
            return synchronized(lock) {
                var created = AppDatabase.instance
                if (created == null) {
                    val builder = DatabaseUtils.databaseBuilder(applicationContext, AppDatabase::class.java, "app_info_db")
                    builder.requireMigration = false
                    builder.allowDestructiveMigrationOnDowngrade = true
                    created = builder.build() as AppDatabase
                    AppDatabase.instance = created
                }
                created
            }
        }
        return current
    }

    /**
     * Same double-checked pattern as getDatabase; the database is obtained before taking the lock,
     * so the two locks are never held at the same time here.
     */
    fun getRepository(): MediaDownloadManager {
        val lock = MediaDownloadManager.lock
        val database = getDatabase()
        val store = this.store
        val current = MediaDownloadManager.instance
        if (current == null) {
            return synchronized(lock) {
                var created = MediaDownloadManager.instance
                if (created == null) {
                    created = MediaDownloadManager(this, database, store)
                    MediaDownloadManager.instance = created
                }
                created
            }
        }
        return current
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is MainActivity && pendingInit.get()) {
            pendingInit.set(false)
            val placementConfigs = AdConfig.placementViewIds
            // A placement missing from placementViewIds is passed on as null.
            AdController.showRewardedAdDefault(activity.baseContext, "home", placementConfigs["home"])
            AdController.showRewardedAdDefault(activity.baseContext, "download_history", placementConfigs["download_history"])
        }
    }
    override fun onActivityStarted(activity: Activity) {
    }
    override fun onActivityResumed(activity: Activity) {
        if (activity is MainActivity) {
            this.currentActivity = activity
        }
    }
    override fun onActivityPaused(activity: Activity) {
    }
    override fun onActivityStopped(activity: Activity) {
    }
    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) {
    }
    /**
     * Clears the reference whenever any MainActivity is destroyed, even if a different
     * MainActivity instance is the one stored.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (activity is MainActivity) {
            this.currentActivity = null
        }
    }

    companion object {
        /**
         * Runs once when the class is loaded, before any application instance exists: it loads
         * native library "yrf" and then calls gho.z(true).
         */
        init {
            System.loadLibrary("yrf")
            gho.z(true)
        }

        /**
         * Volatile so the write in onCreate is visible to other threads; it is null until onCreate
         * runs.
         */
        @JvmField
        @Volatile
        var instance: VideoDownloaderApplication? = null

        /**
         * Captured once at class load and used in onCreate as the controller registered for
         * lifecycle events and as the first config source.
         */
        @JvmField
        val adManager: AdController = AdController.instance
    }
}
