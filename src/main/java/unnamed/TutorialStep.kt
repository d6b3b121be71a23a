package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** A tutorial page: its layout, its description and the ad placements shown with it. */
abstract class TutorialStep : Fragment() {
    /**
     * A layout resource id; onCreateView inflates it without attaching it to container.
     */
    abstract fun getLayoutRes(): Int

    abstract fun getDescriptionRes(): Int

    abstract fun getStepKey(): String

    abstract fun getStepKeys(): List<String>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutRes(), container, false)
}
