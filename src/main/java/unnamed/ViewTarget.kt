package unnamed

import android.graphics.Point
import android.graphics.Rect
import android.view.View

/** The view that a ShowcaseView points at: its centre and its bounds in window coordinates. */
class ViewTarget(val view: View) {
    fun point(): Point {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        // Integer halves: a 101x50 view at (10, 20) gives the centre (60, 45).
        return Point(location[0] + view.width / 2, location[1] + view.height / 2)
    }

    fun bounds(): Rect {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        return Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
    }
}
