package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBinderMapperImpl

/** Binds the views that setContentView added to an activity's content view (DataBindingUtil's way). */
object ActivityBindingInflater {
    @JvmField
    val mapper = DataBinderMapperImpl()

    /** One added child is bound as the layout's root; several are bound together. */
    @JvmStatic
    fun bindToAddedViews(parent: ViewGroup, startChildren: Int, layoutId: Int): BaseViewHolder {
        // Counts only the views added since startChildren, so earlier children of the content view
        // are not bound.
        val childrenAdded = parent.childCount - startChildren
        val binding = if (childrenAdded == 1) {
            // With exactly one added view, that view is the last child.
            mapper.getDataBinder(null, parent.getChildAt(parent.childCount - 1), layoutId)
        } else {
            mapper.getDataBinder(null, Array<View>(childrenAdded) { parent.getChildAt(it + startChildren) }, layoutId)
        }
        // The cast throws when the mapper gives null or a binding that is not a BaseViewHolder.
        return binding as BaseViewHolder
    }
}
