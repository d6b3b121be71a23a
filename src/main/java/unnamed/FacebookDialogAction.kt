package unnamed

import android.content.DialogInterface
import android.content.Intent
import android.webkit.CookieManager
import android.webkit.ValueCallback
import com.video.downloader.activity.LoginActivity

/**
 * The answer to Home's Facebook dialogs, called with the dialog and whether the user confirmed.
 * Kind 0 (logout) clears the WebView cookies, which ends the Facebook session; kinds 1 (login)
 * and 2 (login required to download) open the login screen.
 */
class FacebookDialogAction(val fragment: HomeFragment, val kind: Int) : CallbackHolder {
    override fun invoke(p1: Any, p2: Any) {
        (p1 as DialogInterface).dismiss()
        // Only p2 == true counts as confirmed. The dialog is dismissed on every answer, and a
        // declined dialog or a detached fragment stops here.
        if (p2 != true || !fragment.isAdded) return
        when (kind) {
            // removeAllCookies runs asynchronously, and the callback hears when clearing ends.
            0 -> CookieManager.getInstance().removeAllCookies(CookieRemovalCallback(0) as ValueCallback<Boolean>)
            // The login asked for by a download closes itself once the user is logged in.
            else -> fragment.startActivity(Intent(fragment.requireContext(), LoginActivity::class.java)
                .putExtra("dismiss_when_logged_in", kind == 2))
        }
    }
}
