/*
 * Robolectric tests that open Settings from Home's settings button and tap rows by their titles,
 * as a user would. They then check the stored preferences, the night mode and theme colour, the
 * intents started, the debug password dialog and the failure notifications. Each test starts the
 * app afresh through openSettings, which keeps the controller so that checks made after a recreate
 * read the activity that is on screen now.
 */
package com.video.downloader

import android.app.NotificationManager
import android.content.Intent
import android.content.res.Configuration
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatDelegate
import unnamed.PreferenceUtils
import androidx.recyclerview.widget.RecyclerView
import com.all.social.video.downloader.R
import com.video.downloader.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.HomeFragment
import com.video.downloader.view.ThemePickerView
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import unnamed.AppServiceLocator
import unnamed.DownloadItem
import unnamed.DownloadStatus
import unnamed.MediaDownloadManager
import unnamed.PasswordDialogFragment
import unnamed.SettingsFragment
import unnamed.TestDownloadsDialog
import unnamed.VideoSampleLinks

/** Settings, opened from Home's settings button as a user would. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    companion object {
        /** The started app's controller: the activity it holds is the one on screen after a recreate. */
        lateinit var controller: ActivityController<MainActivity>

        /** Starts the app, taps Home's settings button and returns the settings screen. */
        fun openSettings(): Pair<MainActivity, SettingsFragment> {
            // A stored language makes the start land on Home, which the cast below expects.
            Launch.returningUser(org.robolectric.RuntimeEnvironment.getApplication())
            controller = Launch.start()
            val activity = controller.get()
            val home = Launch.top(activity) as HomeFragment
            home.binding.settingsButton.performClick()
            Launch.run(2)
            // The settings screen is found by the tag it was added with; the cast fails if it is
            // missing.
            return activity to activity.supportFragmentManager.findFragmentByTag("FragmentSettings") as SettingsFragment
        }

        /** Taps the settings row titled [title], as a user would. */
        fun tapRow(settings: SettingsFragment, title: String) {
            // indexOfFirst gives -1 for an unknown title, which the assertion turns into a failure
            // naming the row.
            val index = settings.adapter.rows.indexOfFirst { it.title == title }
            assertTrue("row $title", index >= 0)
            val list: RecyclerView = settings.binding.recyclerView
            // Scrolled first because findViewHolderForAdapterPosition returns null for a row that
            // is not laid out.
            list.scrollToPosition(index)
            Launch.run(1)
            list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
            Launch.run(1)
        }
    }

    @Test
    fun darkModeSwitchStoresItAndTurnsNightModeOn() {
        val (activity, settings) = openSettings()
        // With a default of true this passes only if false is actually stored, so a new user's
        // value is false.
        assertFalse(PreferenceUtils.getPreferences(activity).getBoolean("pref_dark_mode", true))

        tapRow(settings, activity.getString(R.string.settings_dark_mode_title))

        // With a default of false this passes only if true is actually stored.
        assertTrue(PreferenceUtils.getPreferences(activity).getBoolean("pref_dark_mode", false))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // AppCompat recreates the screen in night mode.
        val shown = controller.get()
        // Only the night bits of uiMode are compared; the mask drops the other mode bits.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, shown.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
    }

    @Test
    fun wifiOnlyOffLetsDownloadsRunOnCellularWithoutAsking() {
        val (activity, settings) = openSettings()
        // Cellular is set before the check so the Wi-Fi-only rule applies.
        Launch.network(wifi = false)
        // Wi-Fi only is on for a new user: a download on cellular asks first.
        assertTrue(MediaDownloadManager.isWifiOnlyOnCellular(activity))

        tapRow(settings, activity.getString(R.string.settings_download_with_wifi_only))

        assertFalse(PreferenceUtils.getPreferences(activity).getBoolean("pref_download_with_wifi_only", true))
        assertFalse(MediaDownloadManager.isWifiOnlyOnCellular(activity))
    }

    @Test
    fun pickingAThemeColourRecoloursTheAppAtOnce() {
        val (activity, settings) = openSettings()
        assertEquals(activity.getColor(R.color.theme_color_0), primaryColor(activity))
        val picker = settings.requireView().findViewById<ThemePickerView>(R.id.themePicker)

        // Position 3 in the picker should store 3 and recolour with theme_color_3.
        picker.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        Launch.run(2)
        assertEquals(3, PreferenceUtils.getPreferences(activity).getInt("pref_theme_color", 0))

        // Read from controller.get(), because the activity is recreated with the new colour.
        assertEquals(activity.getColor(R.color.theme_color_3), primaryColor(controller.get()))
    }

    private fun primaryColor(activity: MainActivity): Int {
        val value = TypedValue()
        // resolveAttribute returns false when the theme lacks colorPrimary; resolving references
        // leaves the colour itself in data.
        assertTrue(activity.theme.resolveAttribute(R.attr.colorPrimary, value, true))
        return value.data
    }

    @Test
    fun rateShareAndFeedbackStartTheirIntents() {
        val (activity, settings) = openSettings()
        val started = shadowOf(activity)
        val store = "https://play.google.com/store/apps/details?id=" + activity.packageName

        // No store app here: rate us falls back to the store's web page.
        tapRow(settings, activity.getString(R.string.settings_rate_us))
        // nextStartedActivity takes started intents one by one, so each tap is checked against its
        // own intent.
        val rate = started.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertEquals(store, rate.dataString)

        tapRow(settings, activity.getString(R.string.settings_share_app))
        val chooser = started.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(store, share.getStringExtra(Intent.EXTRA_TEXT))

        tapRow(settings, activity.getString(R.string.settings_feedback))
        val feedback = started.nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, feedback.action)
        assertEquals("mailto", feedback.data!!.scheme)
        // The subject only has to end with the feedback title, whatever text precedes it.
        assertTrue(feedback.getStringExtra(Intent.EXTRA_SUBJECT)!!.endsWith(activity.getString(R.string.settings_feedback)))
    }

    /** The version row, tapped seven times quickly, opens the debug menu; its password is the remote "debug_password". */
    @Test
    fun debugMenuRefusesAWrongPasswordAndOpensTestDownloadsWithTheRightOne() {
        val (activity, settings) = openSettings()
        // Stored after start; the password is read only when it is checked.
        activity.getSharedPreferences("local_config", 0).edit().putString("debug_password", "set-by-this-test").commit()
        // settings_version formatted with an empty argument gives its fixed prefix, and
        // indexOfLast takes the last row that begins with it.
        val version = settings.adapter.rows.indexOfLast { it.title!!.startsWith(activity.getString(R.string.settings_version, "")) }
        settings.binding.recyclerView.scrollToPosition(version)
        Launch.run(1)
        val row = settings.binding.recyclerView.findViewHolderForAdapterPosition(version)!!.itemView
        // Seven clicks with no time between them, so they count as quick taps.
        repeat(7) { row.performClick() }
        Launch.run(1)
        val menu = (settings.childFragmentManager.findFragmentByTag("DialogDebugMenu") as PasswordDialogFragment).dialog!!
        val password = menu.findViewById<EditText>(R.id.editPassword)
        val error = menu.findViewById<View>(R.id.tvError)
        assertEquals(View.GONE, error.visibility)

        password.setText("wrong")
        menu.findViewById<View>(R.id.tvTestDownload).performClick()
        Launch.run(1)
        assertEquals(View.VISIBLE, error.visibility)
        assertTrue(menu.isShowing)
        // No test-downloads dialog is added while the password is wrong.
        assertNull(settings.childFragmentManager.findFragmentByTag("TestDownloadsDialog"))

        password.setText("set-by-this-test")
        menu.findViewById<View>(R.id.tvTestDownload).performClick()
        Launch.run(1)
        assertFalse(menu.isShowing)
        val tests = settings.childFragmentManager.findFragmentByTag("TestDownloadsDialog") as TestDownloadsDialog
        assertEquals(VideoSampleLinks.links.size, tests.adapter!!.itemCount)
        assertTrue(tests.requireDialog().findViewById<RecyclerView>(R.id.rv_test_downloads).childCount > 0)
    }

    @Test
    fun downloadFailedSwitchOffKeepsAFailedDownloadQuiet() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Every request gets 404; -1 as length means no response body.
        server.createContext("/") { it.sendResponseHeaders(404, -1); it.close() }
        server.start()
        try {
            // Installed before start so downloads write through the fake MediaStore.
            MediaStoreFake.install()
            val (activity, settings) = openSettings()
            // Sets the remote free_daily_download value to 10 before the two downloads below.
            activity.getSharedPreferences("local_config", 0).edit().putString("free_daily_download", "10").commit()
            Launch.network(wifi = true)
            val manager = activity.getSystemService(NotificationManager::class.java)
            val notifications = shadowOf(manager)
            fun item(id: String) = DownloadItem(id = id, title = id, source = "test", videoUrl = "http://127.0.0.1:${server.address.port}/$id.mp4",
                mimeType = "video/mp4", quality = "720p")
            val item = item("quiet-1")

            // With the switch on (a new user's default), a failed download tells the user.
            activity.startDownload(item, false)
            waitForFailure(item)
            // The failure notification is posted with the item id as tag and id 2.
            assertTrue(notifications.getNotification("quiet-1", 2) != null)
            // Cleared so that the second check starts with no notifications shown.
            manager.cancelAll()

            tapRow(settings, activity.getString(R.string.settings_noti5_download_failed))
            assertFalse(PreferenceUtils.getPreferences(activity).getBoolean("pref_noti5_download_failed", true))
            val second = item("quiet-2")
            activity.startDownload(second, false)
            waitForFailure(second)
            assertNull(notifications.getNotification("quiet-2", 2))
        } finally {
            // Runs even when an assertion fails, so the port is freed.
            server.stop(0)
        }
    }

    /** Waits until the download's task has failed. */
    private fun waitForFailure(item: DownloadItem) {
        val manager = AppServiceLocator.getInstance().getDownloadManager()
        var left = 30
        // Polls for up to 30 seconds, one second each; the item stores its status as an ordinal,
        // the task as the enum.
        while (item.status != DownloadStatus.FAILED.ordinal && left-- > 0) Launch.run(1)
        val task = manager.getTask(item)
        // The message lists each segment's status and error, so a failed wait shows why.
        assertEquals("task ${task?.status} parts ${task?.segments?.map { it.status.toString() + ":" + it.error }}",
            DownloadStatus.FAILED, task?.status)
        assertEquals(DownloadStatus.FAILED.ordinal, item.status)
        // One more second so work that follows the failure, such as the notification, has run
        // before the caller checks.
        Launch.run(1)
    }
}
