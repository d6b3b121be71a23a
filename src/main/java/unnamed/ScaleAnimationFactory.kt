package unnamed

import android.view.View
import android.view.ViewAnimationUtils
import kotlin.math.hypot

/**
 * The showcase's entry animations: kind 27, for centred targets, grows the overlay from its centre
 * while it fades in; kind 22 reveals it in a circle spreading from its centre.
 */
class ScaleAnimationFactory(val kind: Int) {
    fun animateIn(view: View, durationMs: Long) {
        // createCircularReveal throws for a detached view, so a detached view falls back to the
        // scale animation.
        if (kind == 22 && view.isAttachedToWindow) {
            view.alpha = 1f
            val cx = view.width / 2
            val cy = view.height / 2
            // The end radius reaches the corners: for a 200x100 view, hypot(100, 50) ≈ 111.8.
            ViewAnimationUtils.createCircularReveal(view, cx, cy, 0f, hypot(cx.toDouble(), cy.toDouble()).toFloat())
                .setDuration(durationMs).start()
            return
        }
        view.scaleX = 0f
        view.scaleY = 0f
        view.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(durationMs).start()
    }
}
