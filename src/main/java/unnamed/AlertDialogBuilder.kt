package unnamed

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog

/** The same builder under the name the debug menu uses. */
typealias DialogBuilder = AlertDialogBuilder

/**
 * AppCompat's AlertDialog.Builder, with its parameters reachable through [params]: each one set
 * there is handed to the builder.
 */
open class AlertDialogBuilder @JvmOverloads constructor(context: Context, themeResId: Int = 0) :
    AlertDialog.Builder(context, themeResId) {

    @JvmField
    val params = Params()

    inner class Params {
        val context: Context
            get() = this@AlertDialogBuilder.context

        var message: CharSequence? = null
            set(value) {
                field = value
                setMessage(value)
            }

        var cancelable: Boolean = true
            set(value) {
                field = value
                setCancelable(value)
            }

        var onCancelListener: DialogInterface.OnCancelListener? = null
            set(value) {
                field = value
                setOnCancelListener(value)
            }

        /** The dialog's own content view; setting it clears the layout id. */
        var view: View? = null
            set(value) {
                field = value
                viewLayoutResIdField = 0
                setView(value)
            }

        /** A layout that the dialog inflates as its content; setting it clears the view. */
        var viewLayoutResId: Int
            get() = viewLayoutResIdField
            set(value) {
                viewLayoutResIdField = value
                if (value != 0) setView(value) else setView(view)
            }

        private var viewLayoutResIdField = 0

        var customView: View? by ::view

        var layoutResId: Int by ::viewLayoutResId
    }

    // The chained setters hand back this builder, so its params stay reachable down the chain.
    override fun setTitle(titleId: Int): AlertDialogBuilder { super.setTitle(titleId); return this }

    override fun setTitle(title: CharSequence?): AlertDialogBuilder { super.setTitle(title); return this }

    override fun setPositiveButton(textId: Int, listener: DialogInterface.OnClickListener?): AlertDialogBuilder { super.setPositiveButton(textId, listener); return this }

    override fun setNegativeButton(textId: Int, listener: DialogInterface.OnClickListener?): AlertDialogBuilder { super.setNegativeButton(textId, listener); return this }
}
