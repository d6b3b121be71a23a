/*
 * Lays theme colour items out as a grid. The constructor works out the column count and row
 * spacing from the screen width and dimension resources, and preselects the colour saved under
 * pref_theme_color. setColorPickListener only reaches the ThemeAdapter installed by the
 * constructor.
 */
package com.video.downloader.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.Display
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import com.all.social.video.downloader.R
import unnamed.ColorPickListener
import unnamed.JsonParser
import unnamed.ThemeAdapter
import unnamed.ThemeItemDecoration
import unnamed.ThemeLayoutManager

class ThemePickerView : RecyclerView {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val elementSizeWithPadding = context.resources.getDimensionPixelSize(R.dimen.theme_list_element_size)
        val horizontalPadding = context.resources.getDimensionPixelSize(R.dimen.settings_text_margin)
        val verticalPadding = context.resources.getDimensionPixelSize(R.dimen.theme_pick_padding)
        val bgPadding = verticalPadding + context.resources.getDimensionPixelSize(R.dimen.theme_pick_bg_padding)


        val wm: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display: Display = wm.defaultDisplay
        val outSize = Point()
        display.getSize(outSize)
        val width = outSize.x - horizontalPadding * 2
        // Counts the whole columns that fit, e.g. 984 / 120 = 8; the width must hold at least one
        // element, since a count of 0 makes the next division throw.
        val spanCount = width / elementSizeWithPadding
        val finalSpace = width / spanCount - elementSizeWithPadding + bgPadding
        val m = 1f.plus(2 * 0.1f)
        // Adds 20% to the per-column slack plus bgPadding, then takes bgPadding off again; e.g.
        // (123 - 120 + 24) * 1.2 - 24 = 8.4, truncated to 8.
        val verticalSpace = (finalSpace * m - bgPadding).toInt()

        layoutManager = ThemeLayoutManager(spanCount)
        // Adds the spacing decoration only when none is present, so decorations are not stacked.
        if (itemDecorationCount == 0) {
            addItemDecoration(ThemeItemDecoration(spanCount, verticalSpace))
        }


        // Falls back to 0 when no colour is stored.
        val selectedColor = JsonParser.getPreferences(context)
            .getInt("pref_theme_color", 0)
        val themeAdapter = ThemeAdapter()
        themeAdapter.selectedColor = selectedColor

        adapter = themeAdapter
    }

    fun setColorPickListener(listener: ColorPickListener?) {
        // Expects the adapter to still be a ThemeAdapter; any other adapter type makes the cast
        // throw.
        if (adapter != null) {
            (adapter as ThemeAdapter?)?.listener = listener
        }
    }
}
