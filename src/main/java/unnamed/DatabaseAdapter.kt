package unnamed

import androidx.room.RoomDatabase

/** A Room insertion adapter of WorkManager's database (R8-merged; the kind picks the entity). */
class DatabaseAdapter(@JvmField val database: RoomDatabase, @JvmField val kind: Int)
