package unnamed

import android.view.View

/** A search screen whose binding holds the action view shown once text is entered (SwitchCallback). */
interface SearchScreen {
    val binding: Binding

    interface Binding {
        /**
         * The binding must exist before this is read; the view is never null.
         */
        val actionView: View
    }
}
