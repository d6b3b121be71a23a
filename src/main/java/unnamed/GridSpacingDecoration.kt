package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The history grids' gaps: [spacing] on the outer edges and between columns and rows, so a row of
 * n cells has n + 1 gaps (DownloadListAdapter sizes its cells for that). Full-width rows get none.
 */
class GridSpacingDecoration(val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val manager = parent.layoutManager as? GridLayoutManager ?: return
        val params = view.layoutParams as? GridLayoutManager.LayoutParams ?: return
        val spanCount = manager.spanCount
        // Full-width rows keep zero offsets.
        if (params.spanSize >= spanCount) return
        val column = params.spanIndex
        val position = parent.getChildAdapterPosition(view)
        // With spacing 12 and 3 columns, the left/right offsets are 12/4, 8/8 and 4/12. Every cell
        // loses 16 and each inner gap is 12.
        outRect.left = spacing - column * spacing / spanCount
        outRect.right = (column + 1) * spacing / spanCount
        // Only the first row gets a top gap. Every row gets a bottom gap. Position -1 gets no top
        // gap.
        outRect.top = if (position in 0 until spanCount) spacing else 0
        outRect.bottom = spacing
    }
}
