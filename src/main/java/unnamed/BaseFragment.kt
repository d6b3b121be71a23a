package unnamed

import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** Base of the app's screens; each one names the container that holds its ad. */
abstract class BaseFragment : Fragment() {
    /**
     * Each screen returns the container its ad is placed in.
     */
    abstract fun getRootContainer(): ViewGroup
}
