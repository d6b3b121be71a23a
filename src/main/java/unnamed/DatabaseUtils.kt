package unnamed

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase

/** Room database builder whose migration options are plain properties, applied at build(). */
object DatabaseUtils {
    @JvmStatic
    fun <T : RoomDatabase> databaseBuilder(context: Context, klass: Class<T>, name: String): Builder<T> =
        Builder(Room.databaseBuilder(context, klass, name))

    class Builder<T : RoomDatabase>(private val room: RoomDatabase.Builder<T>) {
        /** When false, a missing migration path recreates the database instead of failing. */
        var requireMigration: Boolean = true
        /** When true, a downgrade recreates the database instead of failing. */
        var allowDestructiveMigrationOnDowngrade: Boolean = false

        fun build(): T {
            // When requireMigration is false, the downgrade flag is ignored, because the
            // destructive fallback already covers downgrades.
            if (!requireMigration) {
                room.fallbackToDestructiveMigration(true)
            } else if (allowDestructiveMigrationOnDowngrade) {
                room.fallbackToDestructiveMigrationOnDowngrade(true)
            }
            // The flags are read only here, so setting them after build() changes nothing.
            return room.build()
        }
    }
}
