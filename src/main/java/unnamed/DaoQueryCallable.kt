/*
 * Runs a prepared Room query for downloads as a Callable. Each call hands the query and its
 * cancellation signal to the DAO and returns the resulting list.
 */
package unnamed

import android.os.CancellationSignal
import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable

/** Reads the downloads that [query] selects (kind 0). */
class DaoQueryCallable(
    private val dao: DownloadDao,
    private val query: RoomSQLiteQuery,
    private val cancellation: CancellationSignal,
    private val kind: Int,
) : Callable<List<DownloadItem>> {
    override fun call(): List<DownloadItem> = dao.query(query, cancellation)
}
