package unnamed

import androidx.recyclerview.widget.GridLayoutManager

/** The theme swatches' grid, spanCount columns wide. */
class ThemeLayoutManager(spanCount: Int) : GridLayoutManager(null, spanCount)
