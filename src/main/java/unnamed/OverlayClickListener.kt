package unnamed

import android.view.View

/** Set on Home's first-run tutorial overlay so that taps on it are consumed instead of reaching the buttons beneath. */
class OverlayClickListener : View.OnClickListener {
    /**
     * Setting any click listener makes the overlay consume taps; the log line is incidental.
     */
    override fun onClick(v: View?) {
        DebugLog.log("tutorial overlay tapped")
    }
}
