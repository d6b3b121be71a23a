/*
 * The share flag, fixed by which public constructor runs, decides how events are handled. Checked
 * changes act only when share is false, and clicks act only when share is true. Because only the
 * argument order picks the mode, swapping the arguments turns one control into the other.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.widget.CompoundButton
import android.view.View
import androidx.fragment.app.Fragment
import com.all.social.video.downloader.R

/**
 * Built (context, fragment): the dark-mode switch, which stores pref_dark_mode and applies night
 * mode. Built (fragment, context): the share-app item, which shares the app's store link.
 */
class ActionListener private constructor(val context: Context, val fragment: Fragment, val share: Boolean) :
    CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    constructor(context: Context, fragment: Fragment) : this(context, fragment, false)
    constructor(fragment: Fragment, context: Context) : this(context, fragment, true)

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (share) return
        PreferenceUtils.getPreferences(context).edit().putBoolean("pref_dark_mode", isChecked).apply()
        // The preference is saved before the mode is switched. Checked passes 2 and unchecked
        // passes 1.
        NightModeController.setNightMode(if (isChecked) 2 else 1)
    }

    override fun onClick(v: View?) {
        // Starting an activity from a fragment that is not added to an activity throws, so the
        // click is dropped then.
        if (!share || !fragment.isAdded) return
        val link = "https://play.google.com/store/apps/details?id=" + context.packageName
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
        fragment.startActivity(Intent.createChooser(intent, context.getString(R.string.settings_share_app)))
    }
}
