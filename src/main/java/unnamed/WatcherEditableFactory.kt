package unnamed

import android.text.Editable
import androidx.emoji2.text.SpannableBuilder

/**
 * emoji2's EmojiEditableFactory: editables that keep DynamicLayout's change watcher working with
 * emoji spans (plain editables when that class could not be found).
 */
class WatcherEditableFactory : Editable.Factory() {
    override fun newEditable(source: CharSequence): Editable {
        // Read once into a local so that the check and the use see the same value.
        val watcher = watcherClass
        // A null watcherClass falls back to the platform's plain editable, without emoji span
        // handling.
        return if (watcher != null) SpannableBuilder.create(watcher, source) else super.newEditable(source)
    }

    companion object {
        @JvmField
        val LOCK = Any()

        @JvmField
        @Volatile
        var instance: Editable.Factory? = null

        @JvmField
        var watcherClass: Class<*>? = null
    }
}
