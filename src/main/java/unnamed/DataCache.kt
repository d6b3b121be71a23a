package unnamed

/** The latest DataStore state held in memory, replaced by each newer version. */
class DataCache {
  @Volatile @JvmField var latest: TaggedEvent? = null

  /** Keeps the event unless the held one has a newer version. */
  @Synchronized fun post(event: TaggedEvent) {
    val held = latest
    // An equal version also replaces the held event; only an older one is dropped.
    if (held == null || event.version >= held.version) latest = event
  }
}
