package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The row shown when the history is empty; it has nothing to bind. */
class EmptyItemHolder(val adapter: DownloadListAdapter, view: View) : RecyclerView.ViewHolder(view)
