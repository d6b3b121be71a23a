package unnamed

import java.io.FileInputStream
import kotlin.coroutines.coroutineContext

/** A file-backed DataStore (androidx.datastore DataStoreImpl): versioned reads and writes of one value. */
class ProviderHolder(
  @JvmField val storage: FileBackedStorage,
  @JvmField val initializers: List<Any?>,
  @JvmField val corruptionHandler: Any?,
  @JvmField val scope: Any?,
) {
  private val versions = VersionCounter()
  @JvmField val eventSink = DataCache()

  fun dataSource(): VersionCounter = versions

  fun coordinator(): VersionCounter = versions

  /** The stored value, or the serializer's default while there is no file. */
  suspend fun readDataOrDefault(): Any? {
    val file = storage.file()
    if (!file.exists()) return storage.serializer.defaultValue
    return FileInputStream(file).use { storage.serializer.readFrom(it) }
  }

  /** Writes the value to the file and returns its new version; updateCache makes it the held state too. */
  suspend fun writeData(newData: Any?, updateCache: Boolean): Int {
    val version = VersionTextHolder()
    val scope = ClosableScope(storage.file(), storage.serializer, coroutineContext)
    try {
      scope.loadAd(version, this, newData, updateCache)
    } finally {
      scope.closed.set(true)
    }
    return version.value
  }

  companion object {
    /** The held state, read from the file first when nothing is held yet. */
    @JvmStatic suspend fun readState(store: ProviderHolder, requireLock: Boolean): Any? {
      store.eventSink.latest?.let { return it }
      val data = store.readDataOrDefault()
      store.eventSink.post(TaggedEvent(data?.hashCode() ?: 0, store.versions.getVersion(), data))
      return store.eventSink.latest
    }
  }
}
