package unnamed

import android.view.ViewTreeObserver

/** Kind 3: when the layout changes, places the showcase's content box again for the target's new position. */
class ShowcaseLayoutListener(val view: ShowcaseView, val kind: Int) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // The box is placed again before invalidating, so the next draw uses the new margins.
        ShowcaseView.measureContentBox(view)
        view.invalidate()
    }
}
