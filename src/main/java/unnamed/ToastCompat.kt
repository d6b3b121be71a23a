package unnamed

import android.content.Context
import android.widget.Toast

/** Shows a toast, ignoring the failures that a toast from a finished context can raise. */
object ToastCompat {
    @JvmStatic
    fun show(context: Context, resId: Int, duration: Int) {
        // Any Throwable from the toast is only logged, so showing one never fails the caller.
        try {
            Toast.makeText(context, resId, duration).show()
        } catch (t: Throwable) {
            DebugLog.log("toast failed: $t")
        }
    }
}
