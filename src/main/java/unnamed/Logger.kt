package unnamed

import android.util.Log

/** The app's logger: one tag and an on/off switch; prints "DEBUG: " lines where android.util.Log is unavailable. */
object Logger {
    @JvmField val instance: Logger = this
    @JvmField val shared: Logger = this
    @JvmField var tag: String = "VideoDownloader"
    @JvmField var enabled: Boolean = true

    @JvmStatic
    fun log(message: Any?) {
        // This switch gates debug lines only; error always logs.
        if (!enabled) return
        // A null message prints "null", because Kotlin's toString accepts null.
        try {
            Log.d(tag, message.toString())
        } catch (e: Throwable) {
            println("DEBUG: $message")
        }
    }

    @JvmStatic
    fun debug(message: Any?) = log(message)

    /**
     * The lambda runs even while logging is off, because enabled is checked only inside log.
     */
    fun d(message: () -> Any?) = log(message())

    @JvmStatic
    fun error(message: Any?) {
        runCatching { Log.e(tag, message.toString()) }.onFailure { println("ERROR: $message") }
    }
}
