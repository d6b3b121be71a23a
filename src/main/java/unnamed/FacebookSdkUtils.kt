package unnamed

import android.webkit.CookieManager

/** The Facebook session of the in-app WebView: logged in while facebook.com holds the "c_user" cookie. */
object FacebookSdkUtils {
    /** True once the WebView's cookies show a logged-in user. */
    @JvmStatic
    val loginState: EventLiveData<Boolean> = EventLiveData(false)

    /** The same state, as updated by cookie clearing. */
    @JvmStatic
    val cookieState: EventLiveData<Boolean>
        get() = loginState

    @JvmStatic
    fun isSdkAvailable(): Boolean = try {
        // getInstance can throw when WebView is unavailable, and that case reads as logged out.
        CookieManager.getInstance()
        true
    } catch (t: Throwable) {
        false
    }

    @JvmStatic
    fun isLoggedIn(): Boolean {
        if (!isSdkAvailable()) return false
        // Null when no cookies are stored for the host.
        val cookies = CookieManager.getInstance().getCookie("https://m.facebook.com") ?: return false
        return cookies.split(";").any { it.trim().startsWith("c_user=") }
    }

    /** Re-reads the cookies and publishes the login state when it changed. */
    @JvmStatic
    fun refreshLoginState() {
        val loggedIn = isLoggedIn()
        // An unchanged state is not republished, so observers are not woken for nothing.
        if (loginState.value != loggedIn) loginState.update(loggedIn)
    }
}
