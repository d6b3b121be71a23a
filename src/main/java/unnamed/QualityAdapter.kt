package unnamed

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The quality sheet's list: one row per stream (quality, kind and size); a tap hands the item to [clickListener]. */
class QualityAdapter(val downloader: MediaDownloadManager, @JvmField val items: List<DownloadItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var clickListener: ConsentResultCallback? = null

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val row = TextView(parent.context)
        val pad = (16 * parent.resources.displayMetrics.density).toInt()
        row.setPadding(pad, pad / 2, pad, pad / 2)
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(row) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val row = holder.itemView as TextView
        val label = item.resolution.ifEmpty { item.quality }.ifEmpty { if (item.isVideo) "Video" else "Audio" }
        // The size appears once the sheet's lookup (or the parser) has filled totalSize.
        row.text = if (item.totalSize > 0) label + "  " + DownloadListAdapter.formatFileSize(row.context, item.totalSize) else label
        row.setOnClickListener { clickListener?.invoke(item) }
    }
}
