/*
 * Supplies the first tutorial step's layout, description and key, plus the list of onboarding step
 * keys.
 */
package unnamed

import com.all.social.video.downloader.R

class TutorialStepOne : TutorialStep() {

  override fun getLayoutRes() = R.layout.layout_tutorial_step_1

  override fun getDescriptionRes() = R.string.tut_desc_step_1

  override fun getStepKey(): String = "onboarding1"

  override fun getStepKeys() =
    listOf("onboarding1", "onboarding2")
}
