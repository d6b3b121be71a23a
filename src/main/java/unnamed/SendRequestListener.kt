package unnamed

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * "Send request" of Home's unsupported-platform dialog (kind 0): reports the link's host as a
 * request to support that site, through the analytics event request_support_platform.
 */
class SendRequestListener(val kind: Int, val context: Context, val url: String) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // Trimmed first; anything that doesn't parse as an http or https URL is reported as
        // invalid_host.
        val host = url.trim().toHttpUrlOrNull()?.host ?: "invalid_host"
        Analytics.log(Bundle().apply { putString("host", host) }, "request_support_platform")
    }
}
