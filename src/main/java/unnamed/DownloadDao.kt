package unnamed

import android.os.CancellationSignal
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.Update

/** Access to the stored downloads (table media_info); [DownloadDaoImpl] implements it. */
@Dao
interface DownloadDao {
    val db: RoomDatabase

    /** Runs a SELECT on media_info and maps every row. */
    fun query(query: RoomSQLiteQuery, cancellation: CancellationSignal?): List<DownloadItem>

    /**
     * An item whose id already has a row overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(items: List<DownloadItem>)

    /**
     * Rows are matched by id alone; an item with no stored row is skipped.
     */
    @Delete
    fun delete(items: List<DownloadItem>)

    /**
     * Rows are matched by id; an item with no stored row changes nothing.
     */
    @Update
    fun update(items: List<DownloadItem>)
}
