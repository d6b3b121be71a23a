package unnamed

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** A step posted to [view]; kind 19 raises the soft keyboard for it. */
class ViewPostRunnable(private val view: View, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            19 -> {
                // With no input service, nothing happens; kinds other than 19 do nothing.
                val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }
}
