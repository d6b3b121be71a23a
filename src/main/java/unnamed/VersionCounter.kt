package unnamed

import java.util.concurrent.atomic.AtomicInteger

/** The data version of one DataStore, raised by each write. */
class VersionCounter {
  private val version = AtomicInteger(0)

  /**
   * Reads without raising; 0 before any write.
   */
  fun getVersion(): Int = version.get()

  /** Raises the version for a new write and returns it. */
  fun fetchData(): Int = version.incrementAndGet()
}
