package com.video.downloader

import android.content.DialogInterface
import android.content.Intent
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.video.downloader.activity.LoginActivity
import com.video.downloader.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.FacebookSdkUtils
import unnamed.HomeFragment

/**
 * Facebook login from Home's account button: the login screen opens on the watch page; a page that
 * sets the "c_user" cookie makes the state "logged in" and closes the screen opened for a download;
 * logout from the same button clears the cookies and the state.
 */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private fun home(fm: FragmentManager): HomeFragment? =
        fm.fragments.firstNotNullOfOrNull { it as? HomeFragment ?: home(it.childFragmentManager) }

    private fun confirmLatestDialog() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Launch.run(1)
    }

    /** The host's part: the page finishes loading, after the site set its cookies. */
    private fun finishPage(login: LoginActivity, cookie: String?) {
        val webView: WebView = login.webView!!
        if (cookie != null) CookieManager.getInstance().setCookie("https://m.facebook.com", cookie)
        // The page is never really loaded here, so the client's onPageFinished is called by hand
        // with the last URL loaded.
        shadowOf(webView).webViewClient.onPageFinished(webView, shadowOf(webView).lastLoadedUrl)
        Launch.run(1)
    }

    @Test
    fun loginFromAccountButtonThenLogout() {
        Launch.returningUser(RuntimeEnvironment.getApplication())
        val main: MainActivity = Launch.start().get()
        val home = home(main.supportFragmentManager)!!

        // Not logged in: the account button offers login, and "Log in" opens the login screen.
        home.binding.accountButton.performClick()
        Launch.run(1)
        confirmLatestDialog()
        val started: Intent = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, started.component!!.className)
        // Robolectric records the started intent without starting anything, so the login screen is
        // built from that intent.
        val login = Robolectric.buildActivity(LoginActivity::class.java, started).setup().get()
        assertEquals("https://m.facebook.com/watch", shadowOf(login.webView!!).lastLoadedUrl)

        // A page without the login cookie changes nothing; this screen was not asked to close.
        finishPage(login, "datr=abc")
        // A cookie without c_user leaves the state at false.
        assertFalse(FacebookSdkUtils.loginState.value!!)

        // A download that needs the login asks for it; the page that sets the cookie logs the user in,
        // and the login screen asked to close (dismiss_when_logged_in) closes.
        home.accountAction.value = "show_require_login"
        Launch.run(1)
        confirmLatestDialog()
        val asked = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertFalse(asked.isFinishing)
        finishPage(asked, "c_user=100001; path=/")
        assertTrue(FacebookSdkUtils.loginState.value!!)
        assertTrue(asked.isFinishing)
        // Only the screen opened with the close request finishes; the first login screen stays
        // open.
        assertFalse(login.isFinishing)

        // Logged in: the account button now offers logout, which clears cookies and state.
        home.binding.accountButton.performClick()
        Launch.run(1)
        confirmLatestDialog()
        assertFalse(FacebookSdkUtils.loginState.value!!)
        assertFalse(FacebookSdkUtils.isLoggedIn())
        // Logout removes every cookie, so getCookie returns null.
        assertEquals(null, CookieManager.getInstance().getCookie("https://m.facebook.com"))
    }
}
