package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.all.social.video.downloader.R
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/** A cell of the history's 3-column grid: a tap opens the item's actions (gridSpacer), a long press goes to sizeGroup. */
class GridItemHolder(val adapter: DownloadListAdapter, view: View) : RecyclerView.ViewHolder(view) {
    val thumbnail: ImageView = view.findViewById(R.id.ivThumbnail)
    val logo: ImageView = view.findViewById(R.id.ivLogo)
    val duration: TextView = view.findViewById(R.id.tvDuration)
    val imageLoader: RequestOptions = gridThumbnailOptions(view)

    init {
        // Same click wiring as the detail grid. Tap and long press read the position when they
        // happen.
        bindGridClicks(this, adapter)
    }
}

/** The grid cells' thumbnail look: cropped, with rounded corners. */
internal fun gridThumbnailOptions(view: View): RequestOptions = RequestOptions().transform(
    MultiTransformation(CenterCrop(), RoundedCorners(view.resources.getDimensionPixelSize(R.dimen.image_rounded_corner)))
)

/** A grid cell's tap opens the item's actions (gridSpacer), a long press goes to sizeGroup. */
internal fun bindGridClicks(holder: RecyclerView.ViewHolder, adapter: DownloadListAdapter) = with(holder) {
    itemView.setOnClickListener {
        // adapterPosition is negative while the item is being removed or not yet laid out. Such
        // taps do nothing.
        if (adapterPosition >= 0) adapter.gridSpacer?.invoke(adapter.getItem(adapterPosition))
    }
    itemView.setOnLongClickListener {
        if (adapterPosition >= 0) adapter.sizeGroup?.invoke(adapter.getItem(adapterPosition))
        // Returns true only when handled, so a stale cell's long press falls through to default
        // handling.
        adapterPosition >= 0
    }
}
