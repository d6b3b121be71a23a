package unnamed

import androidx.datastore.core.DataMigration

/** The data store initializer (kind 4) that runs the given migrations over the stored value. */
class MigrationTask(@JvmField val migrations: List<Any?>, @JvmField val continuation: Any?, @JvmField val kind: Int) {
  /** Applies each migration that asks for it, then lets every migration clean up. */
  @Suppress("UNCHECKED_CAST")
  suspend fun migrate(data: Any?): Any? {
    var current = data
    // Every element must be a DataMigration, or the first use throws ClassCastException.
    val steps = migrations as List<DataMigration<Any?>>
    for (migration in steps) {
      // Each migration sees the output of the ones before it, so list order matters.
      if (migration.shouldMigrate(current)) current = migration.migrate(current)
    }
    // Cleanup waits until all migrations ran; a throwing migration skips every cleanup.
    for (migration in steps) migration.cleanUp()
    return current
  }
}
