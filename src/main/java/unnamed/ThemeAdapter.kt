/*
 * Shows oval colour swatches, one plain View per item, coloured from theme_colors. selectedColor
 * is the single source for which swatch is ringed, and a tap updates it and redraws every swatch.
 */
package unnamed

import android.graphics.drawable.GradientDrawable
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.all.social.video.downloader.R

/**
 * The theme colour swatches. A tap stores the colour's index as pref_theme_color (read when the
 * activity is created) and tells the listener.
 */
class ThemeAdapter : RecyclerView.Adapter<ThemeAdapter.Holder>() {
    var selectedColor = 0
    var listener: ColorPickListener? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Fixed at 12, independent of the length of theme_colors.
     */
    override fun getItemCount() = 12

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val size = parent.resources.getDimensionPixelSize(R.dimen.theme_list_element_size)
        val view = View(parent.context)
        view.layoutParams = RecyclerView.LayoutParams(size, size)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val res = holder.itemView.resources
        // Read on every bind; recycle must come after the last getColor, since the array is
        // unusable afterwards.
        val colors = res.obtainTypedArray(R.array.theme_colors)
        val swatch = GradientDrawable()
        swatch.shape = GradientDrawable.OVAL
        swatch.setColor(colors.getColor(position, 0))
        colors.recycle()
        // The picked colour is ringed.
        if (position == selectedColor) {
            swatch.setStroke(res.getDimensionPixelSize(R.dimen.theme_pick_bg_padding), res.getColor(R.color.dialog_text))
        }
        holder.itemView.background = swatch
        holder.itemView.isSelected = position == selectedColor
        holder.itemView.setOnClickListener {
            // Read at click time because the position may have shifted since binding; NO_POSITION
            // means the item is leaving.
            val picked = holder.bindingAdapterPosition
            if (picked == RecyclerView.NO_POSITION) return@setOnClickListener
            selectedColor = picked
            PreferenceManager.getDefaultSharedPreferences(it.context).edit().putInt("pref_theme_color", picked).apply()
            // A full refresh, so the previously ringed swatch rebinds without its ring.
            notifyDataSetChanged()
            listener?.onColorPicked(picked)
        }
    }
}
