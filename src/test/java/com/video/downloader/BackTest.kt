/*
 * Drives MainActivity under Robolectric from a returning user's start to Home, presses back
 * through the activity's OnBackPressedDispatcher and checks which fragment ends on top or whether
 * the activity finishes. Each test calls home() before anything else, and any preference the start
 * must see is written before that call. The quit-popup test goes through one full cycle: back
 * shows the popup, cancel dismisses it and leaves Home in place, then a second back shows it again
 * and exit finishes the activity.
 */
package com.video.downloader

import android.content.Context
import androidx.fragment.app.DialogFragment
import org.robolectric.RuntimeEnvironment
import com.all.social.video.downloader.R
import com.video.downloader.activity.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import unnamed.HomeFragment
import unnamed.QuitConfirmDialog
import unnamed.SettingsFragment
import java.io.File

/** Back pops the screen on top; on Home it offers the quit popup. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BackTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Stores a returning user first, so the start opens Home rather than the language screen, and
     * fails at once if Home is not on top.
     */
    private fun home(): MainActivity {
        Launch.returningUser(context)
        val activity = Launch.start(Launch.intent(), 14).get()
        assertTrue(Launch.top(activity) is HomeFragment)
        return activity
    }

    /**
     * Goes through the dispatcher as the system back key would, so the callbacks the activity and
     * its fragments registered decide what happens.
     */
    private fun back(activity: MainActivity) {
        activity.onBackPressedDispatcher.onBackPressed()
        Launch.run(2)
    }

    @Test
    fun backFromSettingsReturnsHome() {
        val activity = home()
        activity.findViewById<android.view.View>(R.id.btnSettings).performClick()
        Launch.run(2)
        assertTrue(Launch.top(activity) is SettingsFragment)
        back(activity)
        assertTrue(Launch.top(activity) is HomeFragment)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun backOnHomeShowsQuitPopupWhoseButtonsStayOrQuit() {
        // The remote value that turns the popup on, through the app's local config overrides.
        context.getSharedPreferences("local_config", 0).edit().putBoolean("save_local_config", true)
            .putBoolean("exit_confirm_popup", true).commit()
        val activity = home()
        back(activity)
        // The cast throws rather than giving null, so a missing popup fails here.
        val popup = activity.supportFragmentManager.findFragmentByTag("PopupConfirmQuit") as QuitConfirmDialog
        assertTrue(popup.dialog!!.isShowing)
        Launch.record(activity, File("target/start-test/quit"))

        popup.binding.cancelButton.performClick()
        Launch.run(1)
        assertNull(activity.supportFragmentManager.findFragmentByTag("PopupConfirmQuit"))
        assertFalse(activity.isFinishing)
        assertTrue(Launch.top(activity) is HomeFragment)

        // The popup must come back on a second back after cancel; this time exit is tapped and the
        // activity must be finishing.
        back(activity)
        (activity.supportFragmentManager.findFragmentByTag("PopupConfirmQuit") as DialogFragment)
            .let { (it as QuitConfirmDialog).binding.exitButton.performClick() }
        Launch.run(1)
        assertTrue(activity.isFinishing)
    }
}
