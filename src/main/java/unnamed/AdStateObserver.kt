package unnamed

import android.view.View
import androidx.lifecycle.Observer

/**
 * Observes ad state for a screen; kind picks the screen. Kind 1 (a tutorial page): given the
 * page's placements, the page and the TutorialFragment, shows the native ad of the first
 * placement that has one loaded in the tutorial's ad container, or hides the container when none
 * has.
 */
class AdStateObserver(val first: Any?, val second: Any?, val third: Any?, val kind: Int) :
    AdEventCallback, Observer<Any?> {

    override fun onChanged(value: Any?) = accept(value)

    override fun accept(value: Any?) {
        when (kind) {
            1 -> {
                val placements = first as List<String>
                val tutorial = third as TutorialFragment
                val ads = value as? Map<*, *> ?: return
                val activity = tutorial.activity ?: return
                if (!tutorial.isAdded || second !== tutorial.fragments.getOrNull(tutorial.currentPosition)) return
                val placement = placements.firstOrNull { ads[it] != null }
                if (placement == null) {
                    tutorial.binding.adContainer.visibility = View.GONE
                } else {
                    tutorial.binding.adContainer.visibility = View.VISIBLE
                    AdController.showNativeAdInLayout(activity, tutorial.binding.adContainer, placement)
                }
            }
        }
    }
}
