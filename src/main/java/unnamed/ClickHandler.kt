package unnamed

import android.content.Context
import android.view.View
import android.webkit.CookieManager
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import com.all.social.video.downloader.R

/**
 * Settings rows with state:
 * - (context, fragment, adapter): the download-notification switch; stores pref_noti5_download and
 *   enables or disables the two detailed notification switches that follow it;
 * - (fragment, adapter, title): the Facebook row; after a confirm, clears the WebView cookies and
 *   with them the login;
 * - (tap count, last tap, fragment): the version row; seven quick taps open the debug menu's
 *   password dialog.
 */
class ClickHandler private constructor(
    val fragment: SettingsFragment,
    val adapter: SettingsAdapter?,
    val title: String?,
    val taps: VersionTextHolder?,
    val lastTap: VersionNameHolder?,
    val kind: Int
) : CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * context is not kept; this row needs only the fragment and the adapter.
     */
    constructor(context: Context, fragment: SettingsFragment, adapter: SettingsAdapter) : this(fragment, adapter, null, null, null, 0)
    constructor(fragment: SettingsFragment, adapter: SettingsAdapter, title: String?) : this(fragment, adapter, title, null, null, 1)
    constructor(taps: VersionTextHolder, lastTap: VersionNameHolder, fragment: SettingsFragment) : this(fragment, null, null, taps, lastTap, 2)

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // Only the notification switch (kind 0) reacts to checks; the other kinds act on clicks.
        if (kind != 0 || adapter == null) return
        PreferenceUtils.getPreferences(button.context).edit().putBoolean("pref_noti5_download", isChecked).apply()
        // Finds this switch's own row by listener identity. For a switch at row 4, rows 5 and 6
        // change, capped at the last row. With no match, index is -1 and rows 0 and 1 change.
        val index = adapter.rows.indexOfFirst { it.listener === this }
        for (position in index + 1..minOf(index + 2, adapter.rows.size - 1)) {
            adapter.rows[position].disabled = !isChecked
            // Posted so the adapter is notified after the toggle has been handled, not during it.
            button.post { adapter.notifyItemChanged(position) }
        }
    }

    override fun onClick(v: View?) {
        // Both dialogs need the fragment's context or child fragment manager, so taps after it
        // detaches do nothing.
        if (!fragment.isAdded) return
        when (kind) {
            1 -> AlertDialog.Builder(fragment.requireContext())
                .setTitle(title)
                .setMessage(R.string.logout_fb_desc_msg)
                .setPositiveButton(R.string.logout_button_label) { _, _ ->
                    CookieManager.getInstance().removeAllCookies { FacebookSdkUtils.refreshLoginState() }
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
            2 -> {
                val now = System.currentTimeMillis()
                val counter = taps ?: return
                val last = lastTap ?: return
                // Taps less than a second apart count up; a longer gap restarts at 1. For example,
                // seven taps 500 ms apart open the dialog, but a 1.2 s gap starts over.
                counter.value = if (now - last.lastTapAt < 1000L) counter.value + 1 else 1
                last.lastTapAt = now
                if (counter.value >= 7) {
                    // Reset first, so opening the dialog again takes seven more quick taps.
                    counter.value = 0
                    PasswordDialogFragment().show(fragment.childFragmentManager, "DialogDebugMenu")
                }
            }
        }
    }
}
