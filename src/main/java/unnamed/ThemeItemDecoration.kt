package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Puts verticalSpace between the rows of the swatch grid (none above the first row). */
class ThemeItemDecoration(private val spanCount: Int, private val verticalSpace: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Positions below spanCount form the first row, e.g. with spanCount 4, position 4 starts
        // row two and gets the space.
        outRect.top = if (position >= spanCount) verticalSpace else 0
    }
}
