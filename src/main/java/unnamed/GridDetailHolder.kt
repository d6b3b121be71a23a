package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.all.social.video.downloader.R
import com.bumptech.glide.request.RequestOptions

/** A cell of the history's 2-column detail grid (with size and date): a tap opens the item's actions (gridSpacer), a long press goes to sizeGroup. */
class GridDetailHolder(val adapter: DownloadListAdapter, view: View) : RecyclerView.ViewHolder(view) {
    val thumbnail: ImageView = view.findViewById(R.id.ivThumbnail)
    val logo: ImageView = view.findViewById(R.id.ivLogo)
    val duration: TextView = view.findViewById(R.id.tvDuration)
    val size: TextView = view.findViewById(R.id.tvSize)
    val date: TextView = view.findViewById(R.id.tvDate)
    /**
     * Built once per holder from this view's resources, so the corner radius follows the cell's
     * configuration.
     */
    val imageLoader: RequestOptions = gridThumbnailOptions(view)

    init {
        // Wired once at creation. The position is read at tap time, so rebinding needs no new
        // listeners.
        bindGridClicks(this, adapter)
    }
}
