package unnamed

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import org.json.JSONObject

/** Hand-written form of what Room's compiler generates for [DownloadDao]. */
class DownloadDaoImpl(override val db: RoomDatabase) : DownloadDao {
    private val insertAdapter = object : EntityInsertionAdapter<DownloadItem>(db) {
        override fun createQuery() =
            "INSERT OR REPLACE INTO `media_info` (`id`,`title`,`source`,`video_url`,`audio_url`,`mime_type`," +
                "`duration`,`total_size`,`downloaded_bytes`,`uri`,`file_name`,`status`,`timestamp`," +
                "`is_video`,`is_playlist`,`is_stream`,`headers`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: DownloadItem) = bindAll(statement, entity)
    }

    private val deleteAdapter = object : EntityDeletionOrUpdateAdapter<DownloadItem>(db) {
        override fun createQuery() = "DELETE FROM `media_info` WHERE `id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: DownloadItem) {
            statement.bindString(1, entity.id)
        }
    }

    private val updateAdapter = object : EntityDeletionOrUpdateAdapter<DownloadItem>(db) {
        override fun createQuery() =
            "UPDATE OR ABORT `media_info` SET `id` = ?,`title` = ?,`source` = ?,`video_url` = ?,`audio_url` = ?," +
                "`mime_type` = ?,`duration` = ?,`total_size` = ?,`downloaded_bytes` = ?,`uri` = ?,`file_name` = ?," +
                "`status` = ?,`timestamp` = ?,`is_video` = ?,`is_playlist` = ?,`is_stream` = ?,`headers` = ? WHERE `id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: DownloadItem) {
            bindAll(statement, entity)
            statement.bindString(18, entity.id)
        }
    }

    override fun query(query: RoomSQLiteQuery, cancellation: CancellationSignal?): List<DownloadItem> {
        db.assertNotSuspendingTransaction()
        db.query(query, cancellation).use { cursor ->
            val items = ArrayList<DownloadItem>(cursor.count)
            while (cursor.moveToNext()) items.add(read(cursor))
            return items
        }
    }

    override fun insert(items: List<DownloadItem>) = inTransaction { insertAdapter.insert(items) }

    override fun delete(items: List<DownloadItem>) = inTransaction { deleteAdapter.handleMultiple(items) }

    override fun update(items: List<DownloadItem>) = inTransaction { updateAdapter.handleMultiple(items) }

    private fun inTransaction(block: () -> Unit) {
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            block()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    private fun bindAll(s: SupportSQLiteStatement, e: DownloadItem) {
        s.bindString(1, e.id)
        s.bindString(2, e.title)
        s.bindString(3, e.source)
        s.bindString(4, e.videoUrl)
        s.bindString(5, e.audioUrl)
        s.bindString(6, e.mimeType)
        s.bindLong(7, e.duration)
        s.bindLong(8, e.totalSize)
        s.bindLong(9, e.downloadedBytes)
        s.bindString(10, e.uri)
        s.bindString(11, e.fileName)
        s.bindLong(12, e.status.toLong())
        s.bindLong(13, e.dateAdded)
        s.bindLong(14, if (e.isVideo) 1L else 0L)
        s.bindLong(15, if (e.isPlaylist) 1L else 0L)
        s.bindLong(16, if (e.isStream) 1L else 0L)
        s.bindString(17, JSONObject(e.headers).toString())
    }

    private fun read(c: Cursor): DownloadItem {
        fun str(name: String) = c.getString(c.getColumnIndexOrThrow(name)).orEmpty()
        fun long(name: String) = c.getLong(c.getColumnIndexOrThrow(name))
        return DownloadItem(
            id = str("id"),
            title = str("title"),
            source = str("source"),
            videoUrl = str("video_url"),
            audioUrl = str("audio_url"),
            mimeType = str("mime_type"),
            duration = long("duration"),
            totalSize = long("total_size"),
            downloadedBytes = long("downloaded_bytes"),
            uri = str("uri"),
            fileName = str("file_name"),
            status = long("status").toInt(),
            dateAdded = long("timestamp"),
            isVideo = long("is_video") != 0L,
            isPlaylist = long("is_playlist") != 0L,
            isStream = long("is_stream") != 0L,
            headers = JSONObject(str("headers")).let { json -> json.keys().asSequence().associateWith { json.optString(it) } },
        )
    }

    companion object {
        const val CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS `media_info` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, " +
                "`source` TEXT NOT NULL, `video_url` TEXT NOT NULL, `audio_url` TEXT NOT NULL, " +
                "`mime_type` TEXT NOT NULL, `duration` INTEGER NOT NULL, `total_size` INTEGER NOT NULL, " +
                "`downloaded_bytes` INTEGER NOT NULL, `uri` TEXT NOT NULL, `file_name` TEXT NOT NULL, " +
                "`status` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `is_video` INTEGER NOT NULL, " +
                "`is_playlist` INTEGER NOT NULL, `is_stream` INTEGER NOT NULL, `headers` TEXT NOT NULL, " +
                "PRIMARY KEY(`id`))"
    }
}
