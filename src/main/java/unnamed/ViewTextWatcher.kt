package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.view.View

/** Kind 0: the rename dialog's OK view is enabled only while the typed name is not blank. */
class ViewTextWatcher(private val kind: Int, private val target: View?) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Null or whitespace-only text disables the view; other kinds and a null target do
        // nothing.
        if (kind == 0) target?.isEnabled = !s.isNullOrBlank()
    }
}
