/*
 * A process-wide singleton that decides whether an ad may be shown and forwards each allowed
 * request to the AdManager2 in manager. Most show calls check consent, the disabled flag and the
 * manager's per-format switch, then re-post themselves every 1000 ms on the main looper until
 * isInitialized is set. It also listens to activity lifecycle callbacks. When the main activity
 * class resumes, it counts an app entry, saves the count in preferences and posts an open-ad show,
 * unless an ad activity has just paused. Remote config refreshes the mediation map and the splash
 * and resume flags. manager, preferences and mainActivityClass must be assigned before any
 * lifecycle callback runs, because those paths read them without checks.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.video.downloader.activity.MainActivity
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

object AdController : AdSettingsProvider, Application.ActivityLifecycleCallbacks, AdConfigSource {
	
	/**
	 * Assigning manager directly does not set isInitialized; only the adManager setter does, so
	 * delayed show calls keep retrying until that setter runs.
	 */
	lateinit var manager: AdManager2
	lateinit var preferences: SharedPreferences
	private lateinit var mainActivityCls: Class<*>
	// The application assigns these at start; a new manager makes the show calls go ahead.
	var adManager: AdManager2
		get() = manager
		set(value) { manager = value; isInitialized.set(true) }
	/**
	 * Delegates to the private lateinit field, so reading it before assignment throws
	 * UninitializedPropertyAccessException.
	 */
	var mainActivityClass: Class<*> by ::mainActivityCls
	val instance: AdController get() = this
	val trackedCounterKeys = arrayListOf<String>()
	/**
	 * Alias for lastAppOpenShowTime, which canShowInterstitial compares against the app-open
	 * interval.
	 */
	var appOpenShowTime: Long by ::lastAppOpenShowTime
	var appOpenShowEnterCount: Long = -1000L
	var showCounter: Long = 0L
	var rewardedShowTime: Long by ::lastRewardedShowTime
	/**
	 * Alias for adLoaderCallback; both names read and write the same field.
	 */
	var adLoadedCallback: ModeDispatcher? by ::adLoaderCallback
	
	/**
	 * Checks run in order: consent, then the disabled flag, then pacing. The pacing check is
	 * skipped when the activity's class name is in allowedInterActivities. Each early exit invokes
	 * only onNotShow.
	 */
	fun showInterstitialWithFallback(
		activity: Activity,
		placement: String,
		onShown: (() -> Unit)?,
		onNotShow: (() -> Unit)?,
		onFailed: (() -> Unit)?,
	) {
		if (!ConsentInfoHolder.canRequestAds()) {
			onNotShow?.invoke()
			return
		}
		if(isDisabled.get()){
			onNotShow?.invoke()
			return
		}
		if(!canShowInterstitial() && !allowedInterActivities.contains(activity.javaClass.name)){
			onNotShow?.invoke()
			return
		}
		// Example: placement "home" gives "native_fs_after_inter_home_placement", and an empty
		// placement gives "native_fs_after_inter_placement".
		val placementName = "native_fs_after_inter" + if (placement.isEmpty()) {
			""
		} else {
			"_${placement}"
		} + "_placement"
		// The fullscreen native request is started before the interstitial and does not wait for
		// it. It still passes through showRewardedAd's own gates.
		if (enableNativeFullscreenAfterInter) {
			showRewardedAdDefault(activity, placementName, null)
		}
		// The not-shown and failed callbacks are wrapped in lambdas, so null callbacks are
		// tolerated.
		manager.showInterstitialWithCallbacks(activity, placement, onShown, {
			onNotShow?.invoke()
		}, {
			onFailed?.invoke()
		})
	}
	
	var lastInterShowTime: Long = 0L
	var lastAppOpenShowTime: Long = 0L
	var lastRewardedShowTime: Long = 0L
	private var lastFullscreenTime: Long = 0L

	
	var enableNativeFullscreenAfterInter = false
	
	/**
	 * Class names of activities opened by ad, billing, dialog and login flows. When one of them
	 * pauses, the next main-activity resume neither counts an app entry nor shows an open ad.
	 */
	private val adActivityNames = mutableListOf<String>(
		"com.android.billingclient.api.ProxyBillingActivity",
		"com.google.android.gms.ads.AdActivity",
		"com.google.android.play.core.common.PlayCoreDialogWrapperActivity",
		"com.video.downloader.activity.LoginActivity",
		"com.applovin.adview.AppLovinFullscreenActivity",
		"com.facebook.ads.AudienceNetworkActivity",
		
		"com.unity3d.services.ads.adunit.AdUnitActivity",
		
		"com.ironsource.sdk.controller.InterstitialActivity",
		"com.ironsource.sdk.controller.ControllerActivity",
		
		"com.vungle.ads.internal.ui.VungleActivity",
		
		"com.bytedance.sdk.openadsdk.activity.TTFullScreenExpressVideoActivity",
		"com.bytedance.sdk.openadsdk.activity.TTRewardExpressVideoActivity",
		
		"com.five_corp.ad.AdActivity",
		
		"com.mbridge.msdk.reward.player.MBRewardVideoActivity",
		"com.mbridge.msdk.interstitial.view.MBInterstitialActivity"
	)
	
	/**
	 * Activity class names, compared against Class.name, that skip the canShowInterstitial check
	 * in showInterstitialWithFallback.
	 */
	private val allowedInterActivities = arrayListOf<String>()
	
	
	/**
	 * Set only by the adManager setter; the show methods poll it through 1000 ms reposts.
	 */
	private val isInitialized = AtomicBoolean(false)
	val isLoading = AtomicBoolean(false)
	private val mainHandler = Handler(Looper.getMainLooper())
	
	private val isPaused = AtomicBoolean(false)
	private val isDisabled = AtomicBoolean(false)
	
	/**
	 * Raised when an ad activity pauses. The next main-activity resume reads it and then clears
	 * it, so returning from an ad does not trigger another open ad.
	 */
	private val skipNextResumeShow = AtomicBoolean(false)
	/**
	 * When true, the next main-activity resume clears it and runs showInterstitialWithFallback
	 * with the placement "on_resumed".
	 */
	private val pendingResumeShow = AtomicBoolean(false)
	
	fun markSkipNextResumeShow() {
		skipNextResumeShow.set(true)
	}
	
	var adLoaderCallback: ModeDispatcher? = null
	
	var appEnterCount: Long = 0
	
	/**
	 * Serializes the current adMediationConfig into one JSONObject under "ads_mediation_config",
	 * then overlays the manager's config map, so a manager key with the same name wins. A failed
	 * put leaves a partly filled object. The result is a read-only copy.
	 */
	override fun getDefaults(): Map<String, Any?> {
		
		val mediationConfig = JSONObject()
		
		try {
			adMediationConfig.forEach { (key, value) ->
				mediationConfig.put(key, value)
			}
		}catch (e: Exception){
		
		}
		
		val map = hashMapOf<String, Any?>(
			"ads_mediation_config" to mediationConfig,
		)
		
		map.putAll(manager.getAdConfigs())
		
		return map.toMap()
	}
	
	/**
	 * The manager's config is applied first. The mediation map is replaced as a whole only when
	 * the remote JSON parses and has a "mediation" key; otherwise the built-in defaults stay.
	 */
	override fun applyRemoteConfig(success: Boolean) {
		
		manager.applyRemoteConfig(success)
		
		var adMediationConfigString = RemoteConfig.getString("ads_mediation_config")
		if (adMediationConfigString.length > 0) {
			val mediationConfig = runCatching { JSONObject(adMediationConfigString).let { j -> j.keys().asSequence().associateWith { j.get(it) } } }.getOrNull()
			
			if (mediationConfig != null && mediationConfig["mediation"] != null) {
				adMediationConfig.clear()
				mediationConfig.forEach {
					adMediationConfig.put(it.key, it.value)
				}
			}
		}
		
		// An empty remote string is treated as an unset key, so the current value is kept rather
		// than replaced.
		showInterInSplash = if (RemoteConfig.getString("show_inter_in_splash").isNotEmpty()) {
			RemoteConfig.getBoolean("show_inter_in_splash")
		} else {
			showInterInSplash
		}
		
		showInterWhenResume = if (RemoteConfig.getString("show_inter_when_resume_app").isNotEmpty()) {
			RemoteConfig.getBoolean("show_inter_when_resume_app")
		} else {
			showInterWhenResume
		}
		
		// Unlike the two flags above, this one is read unconditionally, so an absent key yields
		// whatever RemoteConfig.getBoolean returns for it.
		enableNativeFullscreenAfterInter =
			RemoteConfig.getBoolean("enable_showing_native_fullscreen_after_inter")

	}
	
	override fun onAppStart(lifecycleOwner: LifecycleOwnerRef) {
		DebugLog.log("OnLifecycleEvent ON_START App")
	}
	
	override fun onAppResume(lifecycleOwner: LifecycleOwnerRef) {
		DebugLog.log("OnLifecycleEvent ON_RESUME ${appEnterCount} App")
	}
	
	override fun onAppStop(lifecycleOwner: LifecycleOwnerRef) {
		DebugLog.log("OnLifecycleEvent ON_STOP App")
	}
	
	/**
	 * If the manager's current activity is an ad activity when the app goes to the background, the
	 * next resume skips its open-ad show.
	 */
	override fun onAppPause(ownerRef: LifecycleOwnerRef) {
		DebugLog.log("OnLifecycleEvent ON_PAUSE App")
		
		manager.currentActivity?.let { activity ->
			if (adActivityNames.contains(activity.javaClass.name)) {
				skipNextResumeShow.set(true)
			}
		}
		
		isPaused.set(true)
		manager.onMainActivityPaused()
	}
	
	/**
	 * Only instances of the main activity class become the manager's current activity.
	 */
	override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
		if (mainActivityCls.isInstance(activity)) {
			manager.currentActivity = activity
		}
	}
	
	override fun onActivityStarted(activity: Activity) {
		if (mainActivityCls.isInstance(activity)) {
			manager.currentActivity = activity
		}
	}
	
	/**
	 * Example: after a normal return to the app with storage permission granted, appEnterCount
	 * goes from 3 to 4 and is saved under "app_enter_count". An open ad is then posted 100 ms
	 * later.
	 */
	override fun onActivityResumed(activity: Activity) {
		DebugLog.log("onActivityResumed $activity , ${skipNextResumeShow.get()}")
		if (mainActivityCls.isInstance(activity)) {
			manager.currentActivity = activity
			isPaused.set(false)
			manager.onMainActivityResumed()
			
			if (!skipNextResumeShow.get() && manager.currentActivity != null) {
				// Up to API 28 an app entry only counts once storage permission is granted
				var permissionGranted = true
				if (Build.VERSION.SDK_INT <= 28) {
					val baseContext = manager.currentActivity!!.baseContext
					if (ContextCompat.checkSelfPermission(baseContext, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
						Log.i("PermissionUtils", "Permission NOT granted: android.permission.WRITE_EXTERNAL_STORAGE")
						permissionGranted = false
					} else {
						Log.i("PermissionUtils", "Permission granted: android.permission.WRITE_EXTERNAL_STORAGE")
					}
				}
				if (permissionGranted) {
					DebugLog.log("onActivityResumed passes check permission")
					appEnterCount += 1
					val editor = preferences.edit()
					editor.putLong("app_enter_count", appEnterCount)
					editor.apply()
					// The current activity is read again when the runnable runs, so if the main
					// activity has been destroyed in the meantime (null), no show happens.
					mainHandler.postDelayed({
						manager.currentActivity?.let { showOpenAdForActivity(it) }
					}, 100)
				}
			}
			
			// Cleared on every main-activity resume, whether or not it suppressed a show, so a
			// skip lasts for exactly one resume.
			skipNextResumeShow.set(false)
			if (pendingResumeShow.get()) {
				pendingResumeShow.set(false)
				showInterstitialWithFallback(activity, "on_resumed", {}, null, {})
			}
		}
	}
	
	override fun onActivityPaused(activity: Activity) {
		DebugLog.log("onActivityPaused $activity")
		if (adActivityNames.contains(activity.javaClass.canonicalName)) {
			skipNextResumeShow.set(true)
		}
		if (mainActivityCls.isInstance(activity)) {
			isPaused.set(true)
			manager.onMainActivityPaused()
		}
	}
	
	override fun onActivityStopped(activity: Activity) {
		DebugLog.log("onActivityStopped $activity")
	}
	
	override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
	}
	
	/**
	 * Tearing down the main activity clears the current activity, then destroys the manager, stops
	 * loading and releases ads, in that order.
	 */
	override fun onActivityDestroyed(activity: Activity) {
		DebugLog.log("onActivityDestroyed $activity")
		if (mainActivityCls.isInstance(activity)) {
			manager.currentActivity = null
			manager.destroy()
			stopAdLoading()
			releaseAds()
		}
	}
	
	val adMediationConfig = hashMapOf<String, Any>(
		"mediation" to "admob",
		"show_inter_button_download" to true
	)
	
	private val interPlacements: ArrayList<String> = arrayListOf()
	
	var showInterInSplash = true
	var showInterWhenResume = true
	
	/**
	 * The guard lets this run from setAdsDisabled or teardown before any manager has been
	 * assigned.
	 */
	fun stopAdLoading() {
		if(!::manager.isInitialized){
			return
		}
		manager.stopLoading()
	}
	
	fun releaseAds() {
		if(!::manager.isInitialized){
			return
		}
		manager.release()
	}
	
	fun preloadAd(placement: String) {
		
		manager.preloadAd(placement)
	}

	/**
	 * Returns false instead of throwing when no manager exists.
	 */
	fun isInterstitialReady(): Boolean {
		return ::manager.isInitialized && manager.isInterstitialAdAvailable()
	}
	
	/**
	 * Returns 0 when there is no holder or no view, or before layout has given the view a height.
	 */
	fun getAdViewHeight(context: Context, placement: String): Int {
		return manager.getAdHolder(placement)?.getAdView()?.height ?: 0
	}
	
	/**
	 * Before a manager is assigned, the enabled check is skipped and the call waits in the retry
	 * loop; on a later retry, once assigned, the check applies.
	 */
	fun showAppOpenAd(activity: MainActivity) {
		if(!ConsentInfoHolder.canRequestAds()){
			return
		}
		if(isDisabled.get()){
			return
		}
		if(::manager.isInitialized && !manager.isAppOpenEnabled()){
			return
		}
		
		if (!isInitialized.get()) {
			mainHandler.postDelayed({
				showAppOpenAd(activity)
			}, 1000)
			return
		}
		manager.showAppOpenAd(activity)
	}
	
	fun showOpenAdForActivity(activity: Activity) {
		if(!ConsentInfoHolder.canRequestAds()){
			return
		}
		if(isDisabled.get()){
			return
		}
				
		if (!isInitialized.get()) {
			mainHandler.postDelayed({
				showOpenAdForActivity(activity)
			}, 1000)
			return
		}
		manager.showOpenAd(activity)
		
	}
	
	/**
	 * Unlike the other show methods, this one does not check consent.
	 */
	fun showInterstitialAd(activity: Activity) {
		if(isDisabled.get()){
			return
		}

		if (!isInitialized.get()) {
			mainHandler.postDelayed({
				showInterstitialAd(activity)
			}, 1000)
			return
		}
		
		manager.showInterstitial(activity)

	}
	
	/**
	 * A call stopped by a gate returns silently without invoking onFailed.
	 */
	fun showRewardedAd(context: Context, placement: String, extra: Any?, onShown: (() -> Unit)?,
		onFailed: ((Any?) -> Unit)?,
	) {
		if(!ConsentInfoHolder.canRequestAds()){
			return
		}
		if(isDisabled.get()){
			return
		}
		if(::manager.isInitialized && !manager.isFullscreenNativeEnabled()){
			return
		}
		
		if (!isInitialized.get()) {
			mainHandler.postDelayed({
				showRewardedAd(context, placement, extra, onShown, onFailed)
			}, 1000)
			return
		}
		
		manager.showFullscreenNative(context, placement, extra, onShown, onFailed)

	}
	
	fun showRewardedAdDefault(context: Context, placement: String, extra: Any?) {

		showRewardedAd(context, placement, extra, {
		}, {
		})
	}
	
	fun showNativeAd(context: Context, adContainer: ViewGroup, placement: String, onShown: (() -> Unit)?,
		onFailed: ((Any?) -> Unit)?,
	) {
		if(!ConsentInfoHolder.canRequestAds()){
			return
		}
		if(isDisabled.get()){
			return
		}
				
		if(::manager.isInitialized && !manager.isNativeEnabled()){
			return
		}
		
		if (!isInitialized.get()) {
			mainHandler.postDelayed({
				showNativeAd(context, adContainer, placement, onShown, onFailed)
			}, 1000)
			return
		}
		
		manager.showNative(context, placement, adContainer, true, null, onShown, onFailed)
		
	}
	
	fun showNativeAdInLayout(
		activity: FragmentActivity,
		adContainerLayout: FrameLayout,
		placement: String = "default",
	) {
		
		showNativeAd(activity, adContainerLayout, placement, {
			
		}, {
		
		})
	}
	
	fun bindAdView(owner: LifecycleOwnerRef, callback: AdEventCallback?){
		manager.bindAdView(owner, callback)
	}
	
	fun unbindAdView(owner: LifecycleOwnerRef, callback: AdEventCallback?){
		manager.unbindAdView(owner, callback)
	}
	
	/**
	 * Has no consent or disabled check, so an event keeps retrying every second until a manager is
	 * assigned through the setter.
	 */
	fun sendAdEvent(adId: String, event: String) {
		if (!isInitialized.get()) {
			mainHandler.postDelayed({
				sendAdEvent(adId, event)
			}, 1000)
			return
		}
		manager.sendAdEvent(adId, event)
		
	}
	
	/**
	 * The runCatching blocks swallow the exception thrown when no manager is assigned yet. Passing
	 * false only clears the flags and does not recreate the destroyed manager.
	 */
	fun setAdsDisabled(disabled: Boolean) {
		isDisabled.set(disabled)
		runCatching { (manager as? AdPoolManager)?.isPurchased?.set(disabled) }
		if (disabled) {
			releaseAds()
			stopAdLoading()
			runCatching {
				manager.destroy()
			}
		}
	}
	
	/**
	 * Every time condition must hold. Example: with intervalShow 30000, a last show at 100000 and
	 * now at 120000, the gap is 20000, which is less than 30000, so the result is false. The click
	 * total must be strictly greater than the minimum.
	 */
	fun canShowInterstitial(): Boolean{
		
		val now = System.currentTimeMillis()

		val minTotalClickCount = manager.getMinTotalClickCount()
		val intervalShow = manager.getIntervalShow()
		
		val intervalShowWithAppOpen = manager.getIntervalShowWithAppOpen()
		val intervalShowWithRewarded = manager.getIntervalShowWithRewarded()
		
		val canShowInter = manager.canShowInter()
		
		val satisfyConditionShowByTime = manager.isInterstitialAdAvailable()
			&& (Analytics.totalClickCount > minTotalClickCount)
			&& (now - lastInterShowTime >= intervalShow)
			&& (now - lastAppOpenShowTime >= intervalShowWithAppOpen)
			&& (now - lastRewardedShowTime >= intervalShowWithRewarded)
			&& canShowInter
		
		DebugLog.log(
			"can show interstitial: ${satisfyConditionShowByTime}" +
					"\n" + "isInterstitialAdAvailable: ${manager.isInterstitialAdAvailable()}" +
					"\n" + "satisfy intervalShow: ${(now - lastInterShowTime >= intervalShow)}" +
					"\n" + "satisfy intervalShowWithAppOpen: ${(now - lastAppOpenShowTime >= intervalShowWithAppOpen)}" +
					"\n" + "satisfy intervalShowWithRewarded: ${(now - lastRewardedShowTime >= intervalShowWithRewarded)}" +
					"\n" + "satisfy canShowInter: ${canShowInter}" +
					"\n"
		)
		
		// Even when timing passes, every placement in interPlacements must reach its required
		// click count. With an empty list the result is true.
		if(satisfyConditionShowByTime){
			var satisfyConditionShowByClick = true
			interPlacements.forEach {
				val clickCount = Analytics.getClickCount(it)
				val maxCount = manager.getRequiredClickCount(it)
				val result = clickCount >= maxCount
				satisfyConditionShowByClick = satisfyConditionShowByClick && result
				DebugLog.log(
					"interstitialCanShow $it , ${Analytics.getClickCount(it)} , ${
						manager.getRequiredClickCount(
							it
						)
					}"
				)
			}
			return satisfyConditionShowByClick
		}

		return false
	}

	/** True while an app-open ad is on screen (AdCallback kinds 8 and 9 set and clear it). */
	val adShowing = AtomicBoolean(false)
}
