package unnamed

import android.app.Activity
import android.webkit.WebChromeClient
import android.webkit.WebView

/** Chrome client of the login WebView: a page that closes its window closes the login screen. */
class LoginChromeClient(val activity: Activity) : WebChromeClient() {
    override fun onCloseWindow(window: WebView?) {
        super.onCloseWindow(window)
        // Any window closing finishes the activity, whichever WebView it belongs to.
        activity.finish()
    }
}
