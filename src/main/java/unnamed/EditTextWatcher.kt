/*
 * Only onTextChanged does anything: it hands EmojiCompat the range of characters just typed, so
 * emoji spans are added as text is entered.
 */
package unnamed

import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.widget.EditText
import androidx.emoji2.text.EmojiCompat

/** emoji2's EmojiTextWatcher: replaces emoji in newly typed text once EmojiCompat has loaded. */
class EditTextWatcher(@JvmField val editText: EditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, after: Int) {
        // A change that leaves fewer characters than it removed, such as a deletion, is skipped,
        // as is text that cannot hold spans.
        if (editText.isInEditMode || !EmojiCompat.isConfigured() || before > after || s !is Spannable) {
            return
        }
        val emojiCompat = EmojiCompat.get()
        if (emojiCompat.loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            emojiCompat.process(s, start, start + after)
        }
    }

    override fun afterTextChanged(s: Editable) {
    }
}
