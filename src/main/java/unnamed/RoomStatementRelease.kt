package unnamed

import androidx.room.RoomSQLiteQuery

/** Returns a finished query to Room's statement pool (kind 12). */
class RoomStatementRelease(private val query: RoomSQLiteQuery, private val kind: Int) : Runnable {
    override fun run() {
        // The statement goes back to the pool; don't use the query after this.
        query.release()
    }
}
