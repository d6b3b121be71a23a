/*
 * Robolectric tests that drive the Home screen through its own views. Before each test a local
 * HttpServer answers /api with one fixed video and records each query string, the stored remote
 * values point api_endpoint and supported_urls at it, and the network is set to Wi-Fi. The
 * download helper starts MainActivity, types a link, taps Download, lets six seconds pass and
 * reads the text of any newly shown dialog. The tests then check that text, the recorded API calls
 * and which fragment was added.
 */
package com.video.downloader

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.webkit.CookieManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.sun.net.httpserver.HttpServer
import com.video.downloader.activity.MainActivity
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.HomeFragment
import unnamed.QualityPickerSheet
import unnamed.TutorialFragment

/** Home from the app's start: a link typed or pasted, then Download, as a new user does it. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private lateinit var server: HttpServer
    /**
     * Raw query of every /api request, in arrival order; an empty list means the link never
     * reached the resolver.
     */
    private val apiCalls = ArrayList<String>()

    /** The fallback API (remote key api_endpoint) answers for clips.example.org with one video. */
    @Before
    fun serveApi() {
        // Port 0 binds a free loopback port, and backlog 0 takes the system default; the real port
        // is read back from server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/api") { exchange ->
            apiCalls.add(exchange.requestURI.rawQuery ?: "")
            val body = """{"data":[{"key":"clip-1","caption":"A clip","source":"https://clips.example.org/v/1",
                "videoUrl":"http://127.0.0.1:${server.address.port}/v.mp4","type":"video","qualityLabel":"720p",
                "resolutionLabel":"1280x720","mediaSourceFrom":"example"}]}""".toByteArray()
            // The length sent matches the byte count of the body, so the client reads exactly this
            // JSON.
            exchange.sendResponseHeaders(200, body.size.toLong())
            // Closing the response body ends the exchange.
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        val app = RuntimeEnvironment.getApplication()
        // A stored language makes the start land on Home rather than the language screen.
        Launch.returningUser(app)
        // These values are read at the next start, so they must be stored before any Launch.start.
        // In the raw string "\\." reaches JSON as two backslashes, which JSON decodes to the regex
        // escape for a literal dot.
        Launch.remoteValues(
            "api_endpoint" to "http://127.0.0.1:${server.address.port}/api",
            "supported_urls" to """{"api":["https://clips\\.example\\.org/.*"]}""",
        )
        // On Wi-Fi a download is not held back by the Wi-Fi-only setting, which is on by default.
        Launch.network(wifi = true)
    }

    @After
    fun stop() = server.stop(0)

    /**
     * Depth-first walk: each fragment, then every fragment below it in its child manager, because
     * sheets and screens may sit in nested managers.
     */
    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    /**
     * first() throws if no HomeFragment is found anywhere in the tree.
     */
    private fun home(activity: MainActivity): HomeFragment =
        all(activity.supportFragmentManager).filterIsInstance<HomeFragment>().first()

    /** Types [link] and taps Download; gives the text of the dialog that then shows, if any. */
    private fun download(link: String): Pair<MainActivity, String?> {
        val activity = Launch.start().get()
        val home = home(activity)
        // The dialog that is already latest is remembered so a stale one is not mistaken for the
        // result.
        val before = ShadowDialog.getLatestDialog()
        home.binding.urlInput.setText(link)
        home.binding.downloadButton.performClick()
        // Six seconds on the looper clock and in real time, enough for the HTTP call on a
        // background thread.
        Launch.run(6)
        val dialog: Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it !== before && it.isShowing }
        // tree skips views that are not visible, so only the shown dialog text is returned.
        return activity to dialog?.let { Launch.tree(it.window!!.decorView, "") }
    }

    @Test
    fun supportedLinkReachesQualitySheet() {
        val (activity, _) = download("https://clips.example.org/v/1")
        // Exactly one call: the link is resolved once, not retried.
        assertEquals(1, apiCalls.size)
        // The link is URL-encoded in the query, so ':' becomes %3A and each '/' becomes %2F.
        assertTrue(apiCalls[0].contains("postUrl=https%3A%2F%2Fclips.example.org%2Fv%2F1"))
        val sheet = all(activity.supportFragmentManager).filterIsInstance<QualityPickerSheet>().firstOrNull()
        assertNotNull("quality sheet shown", sheet)
        assertTrue(sheet!!.isAdded)
    }

    @Test
    fun youtubeLinkIsBlocked() {
        val (_, text) = download("https://www.youtube.com/watch?v=abc123")
        // text!! fails the test with a null error when no new dialog appeared.
        assertTrue(text, text!!.contains("Downloading from youtube.com is not allowed."))
        assertTrue(apiCalls.isEmpty())
    }

    /** vimeo is switched off in the supported_platforms switchboard, so its link is refused as blocked. */
    @Test
    fun disabledPlatformIsRefused() {
        val (activity, text) = download("https://vimeo.com/123456789")
        assertTrue(text, text!!.contains("Downloading from vimeo.com is not allowed."))
        assertNull(all(activity.supportFragmentManager).filterIsInstance<QualityPickerSheet>().firstOrNull())
    }

    /** An empty input goes the unsupported-link way: the "not supported" dialog, no resolution. */
    @Test
    fun emptyInputIsRefused() {
        val (_, text) = download("")
        assertTrue(text, text!!.contains("This link is not supported yet."))
        assertTrue(apiCalls.isEmpty())
    }

    @Test
    fun pasteFillsInputFromClipboard() {
        val activity = Launch.start().get()
        val home = home(activity)
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://clips.example.org/v/2"))
        // Cleared first because starting the app may already have copied the clipboard link into
        // the input.
        home.binding.urlInput.setText("")
        home.binding.pasteButton.performClick()
        assertEquals("https://clips.example.org/v/2", home.binding.urlInput.getText())
    }

    /** From the start and on each resume, a supported link in the clipboard is taken into the input; an unsupported one is not. */
    @Test
    fun resumeTakesSupportedLinkFromClipboard() {
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Set before start so the first resume already finds a supported link.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://clips.example.org/v/3"))
        val controller = Launch.start()
        val home = home(controller.get())
        assertEquals("https://clips.example.org/v/3", home.binding.urlInput.getText())
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://unknown.example.net/x"))
        // Cleared so that a leftover link cannot make the final check pass.
        home.binding.urlInput.setText("")
        // Pausing and resuming runs the resume path again, now with an unsupported link in the
        // clipboard.
        controller.pause().resume()
        Launch.run(1)
        assertEquals("", home.binding.urlInput.getText())
    }

    /** The account button offers login, or logout once logged in; the tutorial button opens the tutorial (HistoryTest and BackTest open the others). */
    @Test
    fun headerButtonsOpenTheirScreensAndOfferAccount() {
        val activity = Launch.start().get()
        // Home is looked up again on each click rather than kept.
        fun click(pick: (HomeFragment) -> android.view.View) {
            pick(home(activity)).performClick()
            Launch.run(2)
        }
        fun accountDialog(): String {
            click { it.binding.accountButton }
            // The cast fails if the latest dialog is not an AlertDialog.
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            val text = Launch.tree(dialog.window!!.decorView, "")
            // The negative button closes the dialog without acting, so no login screen starts and
            // no logout happens.
            dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
            Launch.run(1)
            return text
        }
        assertTrue(accountDialog().contains("Log in to Facebook"))
        assertNull(shadowOf(activity).nextStartedActivity)
        // A c_user cookie on m.facebook.com is what makes the app count the user as logged in.
        CookieManager.getInstance().setCookie("https://m.facebook.com", "c_user=100001")
        assertTrue(accountDialog().contains("Log out of Facebook"))
        // Cancelling the logout dialog leaves the cookie in place.
        assertNotNull(CookieManager.getInstance().getCookie("https://m.facebook.com"))
        click { it.binding.tutorialButton }
        assertTrue(Launch.top(activity) is TutorialFragment)
        assertFalse(activity.isFinishing)
    }
}
