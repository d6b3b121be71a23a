package unnamed

import android.util.Log

/** Turns a throwable into log text. */
object ErrorFormatter {
    /** The stack trace on a new line, to append to a message. */
    @JvmStatic
    fun format(t: Throwable): String = "\n" + Log.getStackTraceString(t)

    /** [prefix] followed by the throwable and its stack trace. */
    @JvmStatic
    fun format(prefix: String, t: Throwable): String = prefix + t + format(t)
}
