/*
 * Builds the popup's rows in code, each running its action and then dismissing the popup;
 * listeners are read at click time, so they can be set after construction, and an unset one makes
 * a click only dismiss.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.all.social.video.downloader.R

/**
 * The history screen's options: list, grid and detailed grid layouts (the current one is marked;
 * a pick goes to [layoutListener] as 0, 1 or 2), and deleting several downloads ([actionListener]).
 */
class OptionsPopupWindow(context: Context, currentLayout: Int) : PopupWindow(context) {
    var layoutListener: ((Any?) -> Any?)? = null
    var actionListener: ((Any?) -> Any?)? = null

    init {
        val box = LinearLayout(context)
        box.orientation = LinearLayout.VERTICAL
        box.setBackgroundResource(android.R.drawable.dialog_holo_light_frame)
        // Twelve density-independent pixels in pixels: at density 2.0 this is 24, giving rows 24
        // px of vertical and 48 px of horizontal padding.
        val pad = (12 * context.resources.displayMetrics.density).toInt()
        val labels = intArrayOf(R.string.history_layout_list, R.string.history_layout_grid, R.string.history_layout_grid_detail)
        // The index doubles as the layout number passed to layoutListener, so the order of labels
        // fixes list 0, grid 1, detailed grid 2; a currentLayout outside 0 to 2 marks no row.
        for ((layout, label) in labels.withIndex()) {
            box.addView(row(context, pad, context.getString(label) + if (layout == currentLayout) "  ✓" else "") {
                layoutListener?.invoke(layout)
            })
        }
        // This row passes null, as it carries no layout.
        box.addView(row(context, pad, context.getString(R.string.history_delete_several)) {
            actionListener?.invoke(null)
        })
        contentView = box
    }

    private fun row(context: Context, pad: Int, text: String, onClick: () -> Unit): View {
        val view = TextView(context)
        view.text = text
        view.setPadding(pad * 2, pad, pad * 2, pad)
        view.setOnClickListener {
            onClick()
            dismiss()
        }
        return view
    }
}
