package unnamed

import com.video.downloader.adapter.DownloadMediaInfoTaskAdapter.MediaInfoGridLayoutManager
import androidx.recyclerview.widget.GridLayoutManager

/** In the history grids, ad rows (view types 3, 4, 6) and the empty row (5) span the full width; media cells take one column. */
class MediaSpanSizeLookup(val layoutManager: MediaInfoGridLayoutManager, val cols: Int) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int =
        when (layoutManager.spanProvider.getItemViewType(position)) {
            // These types fill the row. Any other type is a media cell, which takes one of cols
            // columns.
            3, 4, 5, 6 -> cols
            else -> 1
        }
}
