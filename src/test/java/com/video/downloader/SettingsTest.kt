package com.video.downloader

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.appcompat.app.AppCompatDelegate
import unnamed.PreferenceUtils
import androidx.recyclerview.widget.RecyclerView
import com.all.social.video.downloader.R
import com.video.downloader.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import unnamed.HomeFragment
import unnamed.MediaDownloadManager
import unnamed.SettingsFragment

/** Settings, opened from Home's settings button as a user would. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    companion object {
        /** Starts the app, taps Home's settings button and returns the settings screen. */
        fun openSettings(): Pair<MainActivity, SettingsFragment> {
            Launch.returningUser(org.robolectric.RuntimeEnvironment.getApplication())
            val activity = Launch.start().get()
            val home = Launch.top(activity) as HomeFragment
            home.binding.settingsButton.performClick()
            Launch.run(2)
            return activity to activity.supportFragmentManager.findFragmentByTag("FragmentSettings") as SettingsFragment
        }

        /** Taps the settings row titled [title], as a user would. */
        fun tapRow(settings: SettingsFragment, title: String) {
            val index = settings.adapter.rows.indexOfFirst { it.title == title }
            assertTrue("row $title", index >= 0)
            val list: RecyclerView = settings.binding.recyclerView
            list.scrollToPosition(index)
            Launch.run(1)
            list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
            Launch.run(1)
        }
    }

    @Test
    fun wifiOnlyOffLetsDownloadsRunOnCellularWithoutAsking() {
        val (activity, settings) = openSettings()
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val cellular = ShadowNetworkCapabilities.newInstance()
        shadowOf(cellular).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, cellular)
        // Wi-Fi only is on for a new user: a download on cellular asks first.
        assertTrue(MediaDownloadManager.isNetworkAllowed(activity))

        tapRow(settings, activity.getString(R.string.settings_download_with_wifi_only))

        assertFalse(PreferenceUtils.getPreferences(activity).getBoolean("pref_download_with_wifi_only", true))
        assertFalse(MediaDownloadManager.isNetworkAllowed(activity))
    }
}
