/*
 * Passes pager page-change callbacks to one of four kinds of receiver, chosen by an int at
 * construction. Kind 0 sends all three callbacks to each listener in order. Kind 1 deactivates a
 * ToggleTarget when the scroll state changes and when a page is selected. Kind 3 passes only
 * scroll offsets to an OffsetListener. Kind 2 updates a TutorialFragment's page UI when a page is
 * selected. A kind ignores any callback it doesn't handle. Because target is typed Any, it must
 * match the kind, or the cast throws during dispatch.
 */
package unnamed

import android.view.View
import com.all.social.video.downloader.R
import java.util.ConcurrentModificationException

// kind 0 fans events out to a list of listeners; the other kinds forward to a single target
class PageChangeRelay private constructor(@JvmField val kind: Int, @JvmField val target: Any) : PageChangeListener() {
    /**
     * Builds an empty kind 0 relay; its list can be reached only through target.
     */
    constructor() : this(0, ArrayList<PageChangeListener>(3))
    /**
     * The argument order is the reverse of the private primary constructor's.
     */
    constructor(target: Any, kind: Int) : this(kind, target)

    override fun onPageScrollStateChanged(state: Int) {
        when (kind) {
            0 -> {
                try {
                    val listeners = target as ArrayList<PageChangeListener>
                    // The indexed loop reads size again on each step. The catch handles a
                    // ConcurrentModificationException thrown from inside a listener call.
                    for (i in 0 until listeners.size) {
                        listeners[i].onPageScrollStateChanged(state)
                    }
                } catch (e: ConcurrentModificationException) {
                    // Dispatch stops at the first such exception, so the remaining listeners never
                    // receive this event.
                    TokenLogListener.throwIllegalState(
                        "Adding and removing callbacks during dispatch to callbacks is not supported",
                        e
                    )
                }
            }

            // Any scroll-state change, including a return to idle, deactivates the target; the
            // state value itself is not checked.
            1 -> (target as ToggleTarget).setActive(false)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        when (kind) {
            0 -> {
                try {
                    val listeners = target as ArrayList<PageChangeListener>
                    for (i in 0 until listeners.size) {
                        listeners[i].onPageScrolled(position, positionOffset, positionOffsetPixels)
                    }
                } catch (e: ConcurrentModificationException) {
                    TokenLogListener.throwIllegalState(
                        "Adding and removing callbacks during dispatch to callbacks is not supported",
                        e
                    )
                }
            }
            // The arguments are swapped here: offset comes first, then position.
            3 -> (target as OffsetListener).onOffset(positionOffset, position)
        }
    }

    override fun onPageSelected(position: Int) {
        when (kind) {
            0 -> {
                try {
                    val listeners = target as ArrayList<PageChangeListener>
                    for (i in 0 until listeners.size) {
                        listeners[i].onPageSelected(position)
                    }
                } catch (e: ConcurrentModificationException) {
                    TokenLogListener.throwIllegalState(
                        "Adding and removing callbacks during dispatch to callbacks is not supported",
                        e
                    )
                }
            }
            1 -> (target as ToggleTarget).setActive(false)
            // Keeps the fragment's current position in step and shows the finish text on the last
            // page. For example, with 4 pages, position 3 shows finish and positions 0 to 2 show
            // next.
            2 -> {
                val targetFragment = target as TutorialFragment
                targetFragment.currentPosition = position
                val fragments = targetFragment.fragments
                val totalSteps = fragments.size
                val isLastStep = position == totalSteps - 1
                if (isLastStep) {
                    targetFragment.binding.nextButton.setText(R.string.tut_finish_button_text)
                } else {
                    targetFragment.binding.nextButton.setText(R.string.tut_next_button_text)
                }
                // position must be a valid index into fragments, or get throws.
                val currentFragment = fragments.get(position)
                // A page that isn't a TutorialStep gets a content area sized to MATCH_PARENT (-1),
                // with the ad, title and description hidden. The return skips the text setup
                // below.
                if (currentFragment !is TutorialStep) {
                    targetFragment.binding.adContainer.setVisibility(View.GONE)
                    targetFragment.binding.titleView.setVisibility(View.GONE)
                    targetFragment.binding.descriptionText.setVisibility(View.GONE)
                    targetFragment.binding.contentLayout.getLayoutParams().height = -1
                    return
                }
                val adPlacementIds = (currentFragment as TutorialStep).getStepKeys()
                // A step with no keys hides the ad container. Otherwise, the keys, the step and
                // the fragment are placed in an AdStateObserver, which is handed to
                // AdController.unbindAdView along with the view lifecycle owner. Either way, the
                // ad container is not made visible here.
                if (!adPlacementIds.isNotEmpty()) {
                    targetFragment.binding.adContainer.setVisibility(View.GONE)
                } else {
                    AdController.unbindAdView(
                        targetFragment.getViewLifecycleOwner(),
                        AdStateObserver(
                            adPlacementIds,
                            currentFragment,
                            targetFragment,
                            1
                        )
                    )
                }
                targetFragment.binding.descriptionText.setText(
                    (currentFragment as TutorialStep).getDescriptionRes()
                )
                targetFragment.binding.titleView.setVisibility(View.VISIBLE)
                targetFragment.binding.descriptionText.setVisibility(View.VISIBLE)
                // Sets WRAP_CONTENT (-2), so the content area fits the title and description that
                // are now shown.
                targetFragment.binding.contentLayout.getLayoutParams().height = -2
            }
        }
    }
}
