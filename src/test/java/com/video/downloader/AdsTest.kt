package com.video.downloader

import android.app.Dialog
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.all.social.video.downloader.R
import com.google.android.gms.ads.appopen.AppOpenAdView
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.video.downloader.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AdController
import unnamed.AdManager3
import unnamed.ConsentInfoHolder
import unnamed.DownloadHistoryFragment
import unnamed.DownloadListItems
import unnamed.HomeFragment
import unnamed.IdleTimeoutTracker
import unnamed.InterstitialHelper
import unnamed.QuitConfirmDialog

/**
 * Ads from the app's start over the stand-ins (play-services-ads placeholders, UMP): consent is asked at
 * start and starts the ad SDKs; ads then load as visible placeholders and show as the app's policy allows.
 */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The app's ad singletons outlive a test in this JVM: they start over as in a new process. */
    @After
    fun reset() {
        // Back to NOT_REQUIRED, so a test that asked for consent leaves no REQUIRED status behind.
        UserMessagingPlatform.setTestConsent(ConsentInformation.ConsentStatus.NOT_REQUIRED)
        AdController.setAdsDisabled(false)
        AdController.adShowing.set(false)
        AdController.isLoading.set(false)
        // Zero show times leave no show interval running into the next test.
        AdController.lastInterShowTime = 0L
        AdController.lastAppOpenShowTime = 0L
        InterstitialHelper.lastShowTime = 0L
        InterstitialHelper.sceneSwitchCount = 0
        // Zero started activities, as before the first activity of a new process.
        IdleTimeoutTracker.startedActivities = 0
    }

    private fun config(vararg values: Pair<String, String>) {
        // commit, not apply: the values are on disk before Launch.start reads them.
        val editor = app.getSharedPreferences("local_config", 0).edit().putString("save_local_config", "true")
        values.forEach { (key, value) -> editor.putString(key, value) }
        editor.commit()
    }

    private fun home(activity: MainActivity) = Launch.top(activity) as HomeFragment

    private fun text(view: View) = Launch.tree(view, "")

    /** The dialogs shown so far whose page shows [kind] (e.g. the placeholders "Interstitial ad", "App open ad"). */
    private fun shownDialogs(kind: String): List<Dialog> =
        ShadowDialog.getShownDialogs().filter { it.window?.decorView?.let { v -> text(v).contains(kind) } == true }

    private fun close(dialog: Dialog) {
        val page = dialog.window!!.decorView
        val buttons = ArrayList<View>()
        // The single() below fails the test unless the page has exactly one Close button.
        page.findViewsWithText(buttons, "Close", View.FIND_VIEWS_WITH_TEXT)
        (buttons.single() as Button).performClick()
        // Follows the click so that the dismissal has taken effect before the caller asserts.
        Launch.run(1)
    }

    @Test
    fun consentAtStartThenHomesDownloadShowsTheInterstitialAndGoesOnAfterDismiss() {
        UserMessagingPlatform.setTestConsent(ConsentInformation.ConsentStatus.REQUIRED)
        Launch.returningUser(app)
        // A malformed mediation config keeps the defaults.
        config("show_inters_after_download_button" to "true", "ads_mediation_config" to "{")
        val activity = Launch.start().get()

        // The consent form was shown at start and its answer recorded; the ad SDKs then started.
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, ConsentInfoHolder.consentInformation.consentStatus)
        assertTrue(AdController.adManager is AdManager3)
        assertTrue(AdController.isInterstitialReady())

        // Offline: once the link goes on, Home answers it with its no-internet dialog (no outside call).
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        val noInternet = activity.getString(R.string.no_internet_title)
        val home = home(activity)
        home.binding.urlInput.setText("https://clips.example.org/v/1")
        home.binding.downloadButton.performClick()
        Launch.run(2)

        // The interstitial shows first; the link waits behind it.
        val ad = shownDialogs("Interstitial ad").single()
        assertTrue(ad.isShowing)
        assertTrue(shownDialogs(noInternet).isEmpty())

        close(ad)
        assertFalse(ad.isShowing)
        // The dismissal releases the held link, which then meets the offline check.
        assertTrue(shownDialogs(noInternet).single().isShowing)
    }

    @Test
    fun returningPastTheIdleTimeoutShowsTheInterstitialAndAShortReturnIsNotTimedOut() {
        Launch.returningUser(app)
        // One second of allowed idle time, so the two seconds in the background below exceed it.
        config("reload_app_when_idle_time" to "1")
        // One counted download click; without it the interstitial is not shown, as the show-policy
        // test checks.
        app.getSharedPreferences("app_analytics", 0).edit().putLong("click_fab_download_count", 1L).commit()
        val controller = Launch.start()
        // App open ads shown at start are closed, so only the later interstitial dialog is
        // counted.
        shownDialogs("App open ad").filter { it.isShowing }.forEach { close(it) }

        // Two seconds in the background, then back: past the idle time, the app reloads with the interstitial.
        controller.pause().stop()
        Launch.run(2)
        controller.restart()
        // The timeout is already known at restart, before resume.
        assertTrue(IdleTimeoutTracker.isTimedOut())
        controller.resume()
        Launch.run(3)
        close(shownDialogs("Interstitial ad").single())

        // Back at once: a return, not timed out.
        controller.pause().stop().restart()
        assertTrue(IdleTimeoutTracker.isNotYetConsumed())
        assertFalse(IdleTimeoutTracker.isTimedOut())
    }

    private fun quitPopupAd(activity: MainActivity): View? {
        // Back from Home opens the quit popup, since the calling test sets exit_confirm_popup to
        // true.
        activity.onBackPressedDispatcher.onBackPressed()
        Launch.run(2)
        val popup = activity.supportFragmentManager.findFragmentByTag("PopupConfirmQuit") as QuitConfirmDialog
        // Null when the popup's container holds no ad view.
        val ad = (popup.binding.adContainer as ViewGroup).let { if (it.childCount > 0) it.getChildAt(0) else null }
        // Cancel keeps the app open so that the test can go on.
        popup.binding.cancelButton.performClick()
        Launch.run(1)
        return ad
    }

    private fun historyHasAdRow(activity: MainActivity): Boolean {
        activity.findViewById<View>(R.id.btnHistory).performClick()
        Launch.run(3)
        val history = activity.supportFragmentManager.fragments.filterIsInstance<DownloadHistoryFragment>().single()
        val list = history.binding.recyclerView
        // Needs both the adapter's AD_ITEM and a drawn row that is, or contains, a NativeAdView.
        val hasAd = history.adapter.displayItems.contains(DownloadListItems.AD_ITEM) &&
            (0 until list.childCount).any { list.getChildAt(it).let { row -> row is NativeAdView || Launch.tree(row, "").contains("NativeAdView") } }
        // Back returns to Home, so the helper can be called again.
        activity.onBackPressedDispatcher.onBackPressed()
        Launch.run(2)
        return hasAd
    }

    @Test
    fun quitPopupAndHistoryShowTheNativeAdUntilAPurchase() {
        Launch.returningUser(app)
        config("exit_confirm_popup" to "true")
        val activity = Launch.start().get()

        assertTrue(quitPopupAd(activity) is NativeAdView)
        assertTrue(historyHasAdRow(activity))

        // The test's own purchase on the billing manager: the ads go.
        activity.billingManager!!.purchaseState.value = true
        Launch.run(1)
        // After the purchase, the popup's container holds no ad view.
        assertNull(quitPopupAd(activity))
        assertFalse(historyHasAdRow(activity))
        // With the ads gone, no interstitial is ready, so a show only calls the not-shown branch.
        assertFalse(AdController.isInterstitialReady())
        val answers = mutableListOf<String>()
        AdController.showInterstitialWithFallback(activity, "download", { answers += "shown" }, { answers += "not shown" }, { answers += "failed" })
        // Exactly one answer: neither the shown nor the failed branch ran.
        assertEquals(listOf("not shown"), answers)
    }

    @Test
    fun showPolicyOfInterstitialHelperAndAdController() {
        Launch.returningUser(app)
        val activity = Launch.start().get()
        assertTrue(AdController.isInterstitialReady())
        val answers = mutableListOf<String>()
        val show = { AdController.showInterstitialWithFallback(activity, "download", { answers += "shown" }, { answers += "next" }, { answers += "failed" }) }

        // No click counted yet: the ready interstitial is not shown.
        show()
        assertEquals(listOf("next"), answers)
        assertTrue(shownDialogs("Interstitial ad").isEmpty())

        // After a click it shows; its dismissal lets the caller go on.
        app.getSharedPreferences("app_analytics", 0).edit().putLong("click_fab_download_count", 1L).commit()
        answers.clear()
        show()
        Launch.run(1)
        assertEquals(listOf("shown"), answers)
        close(shownDialogs("Interstitial ad").single())
        // next runs only after the close, so it follows shown.
        assertEquals(listOf("shown", "next"), answers)

        // Within interval_show (15 s) of that show, even a loaded interstitial waits.
        Launch.run(2)
        assertTrue(AdController.isInterstitialReady())
        answers.clear()
        show()
        assertEquals(listOf("next"), answers)
        // Still the one dialog from before: no new interstitial was shown.
        assertEquals(1, shownDialogs("Interstitial ad").size)

        // InterstitialHelper: the first resume show is allowed, then only after interval_show_resume (60 s).
        assertTrue(InterstitialHelper.canShowResumeInterstitial())
        // As if a resume show had just happened.
        InterstitialHelper.lastShowTime = System.currentTimeMillis()
        assertFalse(InterstitialHelper.canShowResumeInterstitial())
        var launched = 0
        // The show is refused, yet the launch callback still runs and no dialog is added.
        InterstitialHelper.showResumeInterstitial(activity, "resume", { launched++ }, {})
        assertEquals(1, launched)
        assertEquals(1, shownDialogs("Interstitial ad").size)
        // 61 s ago is past the 60 s interval.
        InterstitialHelper.lastShowTime = System.currentTimeMillis() - 61_000L
        assertTrue(InterstitialHelper.canShowResumeInterstitial())

        // Scene switches: inters_scene_switch_amount (2) switches are needed.
        assertFalse(InterstitialHelper.onCountedSceneSwitch())
        // The second switch reaches the amount of 2.
        assertTrue(InterstitialHelper.onCountedSceneSwitch())

        // Bought off: nothing shows, the caller goes on.
        AdController.setAdsDisabled(true)
        answers.clear()
        show()
        assertEquals(listOf("next"), answers)
    }
}
