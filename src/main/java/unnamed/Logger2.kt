package unnamed

import android.util.Log

/** Logging and reporting for iterators. */
object Logger2 {
    @JvmStatic
    fun log(message: String?) {
        Log.w("Logger2", message ?: "")
    }
}
