package unnamed

import java.io.FileOutputStream
import java.io.OutputStream

/** Passes writes to the file stream but ignores close, so a serializer cannot close the file before it is synced. */
class UncloseableStream(@JvmField val fileOutputStream: FileOutputStream) : OutputStream() {
  override fun write(b: Int) = fileOutputStream.write(b)

  override fun write(b: ByteArray, off: Int, len: Int) = fileOutputStream.write(b, off, len)

  override fun flush() = fileOutputStream.flush()

  /**
   * Empty on purpose: the owner closes fileOutputStream itself, after syncing, once the serializer
   * is done.
   */
  override fun close() {}
}
