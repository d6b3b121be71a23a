package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The history list's vertical gap: [spacing] above the first row and below every media row; ad rows get none. */
class ListSpacingDecoration(val adapter: DownloadListAdapter, val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // An unbound view has position -1, and such a view gets no offset.
        if (position < 0 || position >= adapter.displayItems.size) return
        // Ad rows keep zero offsets on every side.
        if (adapter.getItem(position) == DownloadListItems.AD_ITEM) return
        // With spacing 8, the first row gets 8 above and 8 below. Later rows get 8 below only, so
        // every gap is 8.
        outRect.set(0, if (position == 0) spacing else 0, 0, spacing)
    }
}
