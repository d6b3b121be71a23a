/*
 * Robolectric tests that start MainActivity through Launch with different intents and stored
 * state, then check which fragment is on top and what Home's URL input holds. A fresh install
 * shows the loading fragment at first and the language screen after twelve more steps. A returning
 * user, a shared link or a push lands on Home. Push extras either carry a link in gid.download_url
 * or name a local_config list under gid.key_get_videos, which gives out one link per start. Each
 * state is recorded to a folder under target/start-test.
 */
package com.video.downloader

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.video.downloader.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import unnamed.HomeFragment
import unnamed.LanguageSelectFragment
import unnamed.LoadingScreenFragment
import java.io.File

/** The app's start, as a new user, a returning user and a shared link or push start it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun homeInput(activity: MainActivity): String =
        (Launch.top(activity) as HomeFragment).binding.urlInput.getText()

    @Test
    fun freshInstallShowsSplashThenLanguage() {
        // Started with 1 rather than 14, so the loading screen is still on top when checked.
        val controller = Launch.start(Launch.intent(), 1)
        assertTrue(Launch.top(controller.get()) is LoadingScreenFragment)
        Launch.record(controller.get(), File("target/start-test/splash"))
        Launch.run(12)
        // The remote defaults ask for the language screen at first open.
        assertTrue(Launch.top(controller.get()) is LanguageSelectFragment)
        Launch.record(controller.get(), File("target/start-test/fresh"))
    }

    @Test
    fun laterStartWithLanguageShowsHome() {
        Launch.returningUser(context)
        val controller = Launch.start(Launch.intent(), 14)
        assertTrue(Launch.top(controller.get()) is HomeFragment)
        // A plain intent with no link leaves Home's input empty.
        assertEquals("", homeInput(controller.get()))
        Launch.record(controller.get(), File("target/start-test/later"))
    }

    @Test
    fun sharedLinkShowsHomeWithTheLink() {
        Launch.returningUser(context)
        val link = "https://www.tiktok.com/@someone/video/7301234567890123456"
        // The link passed in the intent ends up in Home's input.
        val controller = Launch.start(Launch.intent(link), 14)
        assertTrue(Launch.top(controller.get()) is HomeFragment)
        assertEquals(link, homeInput(controller.get()))
        Launch.record(controller.get(), File("target/start-test/shared"))
    }

    @Test
    fun pushExtrasShowHomeWithTheirLink() {
        Launch.returningUser(context)
        val link = "https://www.tiktok.com/@someone/video/7301234567890000001"
        // The extras hold a google.message_id and gid.download_url, and that link is what Home's
        // input shows.
        val pushed = Launch.start(Launch.intent(extras = mapOf("google.message_id" to "1", "gid.download_url" to link)), 14)
        assertEquals(link, homeInput(pushed.get()))
        // The first activity is torn down before the next start.
        pushed.pause().stop().destroy()

        // gid.key_get_videos names a remote list of links, handed out in turn.
        val listed = listOf("https://www.tiktok.com/@a/video/7301234567890000002", "https://www.tiktok.com/@b/video/7301234567890000003")
        // Stores push_videos as a JSON array of the two links with save_local_config on; commit
        // writes synchronously, so the next start can read it.
        context.getSharedPreferences("local_config", 0).edit().putBoolean("save_local_config", true)
            .putString("push_videos", listed.joinToString(",", "[", "]") { "\"$it\"" }).commit()
        // Every start uses a different google.message_id.
        val keyed = Launch.start(Launch.intent(extras = mapOf("google.message_id" to "2", "gid.key_get_videos" to "push_videos")), 14)
        // The first start with this key gives the list's first link.
        assertEquals(listed[0], homeInput(keyed.get()))
        Launch.record(keyed.get(), File("target/start-test/push"))
        keyed.pause().stop().destroy()
        val next = Launch.start(Launch.intent(extras = mapOf("google.message_id" to "3", "gid.key_get_videos" to "push_videos")), 14)
        // A second start with the same key gives the next link in the list.
        assertEquals(listed[1], homeInput(next.get()))
    }
}
