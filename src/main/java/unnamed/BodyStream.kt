package unnamed

import java.io.InputStream

/** A request body's stream, opened from its [source] when first read (SwitchTask kind 7). */
class BodyStream(private val source: BodySource) : InputStream() {
    private val stream by lazy { source.open() }

    override fun read(): Int = stream.read()

    override fun read(b: ByteArray, off: Int, len: Int): Int = stream.read(b, off, len)

    /**
     * If nothing was read yet, close opens the source just to close it.
     */
    override fun close() = stream.close()
}
