package unnamed

import android.app.Activity
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient

/** Keeps navigation inside the login WebView and, after each page, stores the cookies and refreshes the login state. */
class LoginWebViewClient(val activity: Activity, val webView: WebView) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Flushing first makes this page's cookies persistent before the login state is refreshed.
        CookieManager.getInstance().flush()
        FacebookSdkUtils.refreshLoginState()
    }
}
