package unnamed

import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext

/** A write to a DataStore file: the file, its serializer and the context the write runs in; closed once done. */
class ClosableScope(
  @JvmField val file: File,
  @JvmField val serializer: DataSerializer<Any?>,
  @JvmField val context: CoroutineContext,
) {
  /**
   * Starts open. Being atomic, it lets threads read and set the closed state without extra
   * locking.
   */
  @JvmField val closed = AtomicBoolean(false)
}
