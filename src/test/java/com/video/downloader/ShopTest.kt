package com.video.downloader

import com.all.social.video.downloader.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import unnamed.AnalyticsTracker
import unnamed.DownloadItem
import unnamed.ReachLimitDialogFragment

/** The shop and the daily limit, with billing that answers unpaid (no product details). */
@RunWith(RobolectricTestRunner::class)
class ShopTest {
    @Test
    fun removeAdsWithoutProductDetailsShowsNotSupported() {
        val (activity, settings) = SettingsTest.openSettings()

        SettingsTest.tapRow(settings, activity.getString(R.string.settings_remove_ads))

        assertEquals(activity.getString(R.string.message_billing_not_support), ShadowToast.getTextOfLatestToast())
        assertNull(activity.supportFragmentManager.findFragmentByTag("DialogShop"))
        assertFalse(activity.billingManager!!.isPurchased())
    }

    @Test
    fun pastTheDailyLimitTheDialogShowsAndTheDownloadWaits() {
        Launch.returningUser(org.robolectric.RuntimeEnvironment.getApplication())
        val activity = Launch.start().get()
        AnalyticsTracker.dailyDownloadCount = 10
        val item = DownloadItem(id = "limit-1", title = "clip", videoUrl = "http://127.0.0.1:9/clip.mp4")

        activity.startDownload(item, false)
        Launch.run(1)

        val dialog = activity.supportFragmentManager.findFragmentByTag("DialogReachLimitDailyDownload") as ReachLimitDialogFragment
        assertEquals(10L, AnalyticsTracker.dailyDownloadCount)
        assertNull(activity.supportFragmentManager.findFragmentByTag("DialogDownloadWithCellular"))
        assertSame(item, activity.pendingDownload)

        // Remove ads from the dialog goes to the shop, which billing cannot serve: the download still waits.
        dialog.binding.bodyView.performClick()
        Launch.run(1)
        assertEquals(activity.getString(R.string.message_billing_not_support), ShadowToast.getTextOfLatestToast())
        assertSame(item, activity.pendingDownload)
        assertEquals(10L, AnalyticsTracker.dailyDownloadCount)
    }
}
