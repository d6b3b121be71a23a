package unnamed

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/** The history list's row for a ready ad View (a MAX native ad): the View goes into [container]. */
class AdViewHolder(val container: FrameLayout) : RecyclerView.ViewHolder(container)
