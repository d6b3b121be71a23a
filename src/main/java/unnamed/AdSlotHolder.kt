package unnamed

import android.view.View
import android.view.ViewGroup

/** An ad view and the container it is shown in. */
class AdSlotHolder(@JvmField var container: ViewGroup?, @JvmField var adView: View?)
