package unnamed

import android.content.Context
import android.view.View
import androidx.lifecycle.Observer
import com.all.social.video.downloader.R

/**
 * Kind 0: Settings' observer of the premium state (billing manager, fragment, context). Once
 * premium, the "Upgrade" header and its "Remove ads" row leave the list.
 * Kind 1: a tutorial page's native-ad observer (its placements, the page, the TutorialFragment).
 * While the page is the one shown, the first of its placements with a loaded ad goes into the
 * tutorial's ad container, which is hidden when none has one.
 */
class AdStateObserver(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : Observer<Any?>, AdEventCallback {
    override fun onChanged(value: Any?) {
        // Kind 1 uses accept; kind 0 acts only on true.
        if (kind == 1) return accept(value)
        if (value != true) return
        val fragment = second as SettingsFragment
        val context = third as Context
        val titles = setOf(context.getString(R.string.settings_group_upgrade), context.getString(R.string.settings_remove_ads))
        // Rows match by their localized text, and the list is redrawn only when a row was removed.
        if (fragment.adapter.rows.removeAll { it.title in titles }) fragment.adapter.notifyDataSetChanged()
    }

    override fun accept(value: Any?) {
        if (kind != 1) return
        val placements = first as List<*>
        val tutorial = third as TutorialFragment
        val ads = value as? Map<*, *> ?: return
        val activity = tutorial.activity ?: return
        // A detached fragment or an unshown page is ignored, so only the visible page fills the
        // container.
        if (!tutorial.isAdded || second !== tutorial.fragments.getOrNull(tutorial.currentPosition)) return
        // The list order of placements decides which loaded ad wins.
        val placement = placements.firstOrNull { ads[it] != null } as String?
        if (placement == null) {
            tutorial.binding.adContainer.visibility = View.GONE
        } else {
            tutorial.binding.adContainer.visibility = View.VISIBLE
            AdController.showNativeAdInLayout(activity, tutorial.binding.adContainer, placement)
        }
    }
}
