package unnamed

import java.io.InputStream

/** Opens the bytes of a request body (SwitchTask kind 7). */
fun interface BodySource {
    /**
     * Called at most once per BodyStream, on the first read or on close.
     */
    fun open(): InputStream
}
