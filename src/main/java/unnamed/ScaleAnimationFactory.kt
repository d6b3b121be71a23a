package unnamed

import android.view.View

/** Kind 27: the showcase's entry animation for centred targets, growing the overlay from its centre while it fades in. */
class ScaleAnimationFactory(val kind: Int) {
    fun animateIn(view: View, durationMs: Long) {
        view.scaleX = 0f
        view.scaleY = 0f
        view.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(durationMs).start()
    }
}
