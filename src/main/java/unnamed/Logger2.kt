package unnamed

import android.util.Log
import java.io.FileNotFoundException

/** Logging and reporting for iterators and loaders. */
object Logger2 {
    @JvmStatic
    fun log(message: String?) {
        Log.w("Logger2", message ?: "")
    }

    /** A load gave null for the subject: throws FileNotFoundException with the message and subject. */
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun reportNull(subject: Any?, message: String) {
        throw FileNotFoundException(message + subject)
    }
}
