package unnamed

import android.content.Context
import android.view.View
import androidx.lifecycle.Observer
import com.all.social.video.downloader.R

/**
 * Kind 0: Settings' observer of the premium state (billing manager, fragment, context). Once
 * premium, the "Upgrade" header and its "Remove ads" row leave the list.
 * Kind 1: a tutorial step's native-ad observer (its placements, the step, the TutorialFragment).
 * While the step is the page shown, the first of its placements with a loaded ad goes into the
 * tutorial's ad container.
 */
class AdStateObserver(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : Observer<Any?>, AdEventCallback {
    override fun onChanged(value: Any?) {
        if (kind != 0 || value != true) return
        val fragment = second as SettingsFragment
        val context = third as Context
        val titles = setOf(context.getString(R.string.settings_group_upgrade), context.getString(R.string.settings_remove_ads))
        if (fragment.adapter.rows.removeAll { it.title in titles }) fragment.adapter.notifyDataSetChanged()
    }

    override fun accept(value: Any?) {
        if (kind != 1) return
        val ads = value as? Map<*, *> ?: return
        val tutorial = third as TutorialFragment
        if (!tutorial.isAdded || tutorial.fragments.getOrNull(tutorial.currentPosition) !== second) return
        val placements = first as? List<*> ?: (first as? Array<*>)?.toList() ?: return
        val placement = placements.firstOrNull { ads[it] != null } as? String ?: return
        tutorial.binding.adContainer.visibility = View.VISIBLE
        AdController.showNativeAdInLayout(tutorial.requireActivity(), tutorial.binding.adContainer, placement)
    }
}
