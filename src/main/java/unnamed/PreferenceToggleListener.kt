package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CompoundButton

/**
 * Settings rows by kind. Switches store their preference: 0 pref_auto_add_to_gallery,
 * 1 pref_download_with_wifi_only, 2 pref_noti5_download_completed, 3 pref_noti5_download_failed.
 * Items: 4 (rate us) opens the app's store listing, 5 (more apps) the developer's store page.
 */
class PreferenceToggleListener(val context: Context, val kind: Int) : CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val key = when (kind) {
            0 -> "pref_auto_add_to_gallery"
            1 -> "pref_download_with_wifi_only"
            2 -> "pref_noti5_download_completed"
            3 -> "pref_noti5_download_failed"
            else -> return
        }
        PreferenceUtils.getPreferences(context).edit().putBoolean(key, isChecked).apply()
    }

    override fun onClick(v: View?) {
        when (kind) {
            4 -> StoreOpener.openStore(context)
            5 -> {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + context.packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    context.startActivity(intent)
                } catch (e: RuntimeException) {
                    DebugLog.log("no app for more apps: $e")
                }
            }
        }
    }
}
