/*
 * Stores download items in the media_info table of a Room database. One list, COLUMNS, drives the
 * insert, update and create-table SQL, and bindAll binds the item's fields in that same order. A
 * field added to DownloadItem therefore needs a matching entry in COLUMNS, in bindAll and in read.
 * Insert, delete and update each run a whole list in one transaction through inTransaction. query
 * turns cursor rows back into items through read, which looks each column up by name.
 */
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
    /**
     * INSERT OR REPLACE lets an item whose id already exists overwrite the stored row instead of
     * failing.
     */
    private val insertAdapter = object : EntityInsertionAdapter<DownloadItem>(db) {
        // The 26 columns give 26 quoted names and 26 placeholders, which bindAll binds as 1 to 26.
        override fun createQuery() =
            "INSERT OR REPLACE INTO `media_info` (${COLUMNS.joinToString(",") { "`$it`" }}) " +
                "VALUES (${COLUMNS.joinToString(",") { "?" }})"

        override fun bind(statement: SupportSQLiteStatement, entity: DownloadItem) = bindAll(statement, entity)
    }

    private val deleteAdapter = object : EntityDeletionOrUpdateAdapter<DownloadItem>(db) {
        // Rows are matched by id alone, so an id that is not in the table deletes nothing.
        override fun createQuery() = "DELETE FROM `media_info` WHERE `id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: DownloadItem) {
            statement.bindString(1, entity.id)
        }
    }

    private val updateAdapter = object : EntityDeletionOrUpdateAdapter<DownloadItem>(db) {
        // The SET list rewrites every column, id included. OR ABORT stops the statement on a
        // constraint conflict.
        override fun createQuery() =
            "UPDATE OR ABORT `media_info` SET ${COLUMNS.joinToString(",") { "`$it` = ?" }} WHERE `id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: DownloadItem) {
            bindAll(statement, entity)
            // The WHERE placeholder is number 27, after the 26 SET values. It takes the same id,
            // so the row keeps its key.
            statement.bindString(COLUMNS.size + 1, entity.id)
        }
    }

    override fun query(query: RoomSQLiteQuery, cancellation: CancellationSignal?): List<DownloadItem> {
        // Fails at once if called inside a suspending Room transaction.
        db.assertNotSuspendingTransaction()
        // use closes the cursor even when read throws. An empty result returns an empty list.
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
            // If block throws, this line is skipped and endTransaction rolls back, so a failed
            // batch writes no row.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /** Binds the item's fields in the order of [COLUMNS]. */
    private fun bindAll(s: SupportSQLiteStatement, e: DownloadItem) {
        // headers is stored as the text of one JSON object, and read parses it back into a map.
        val values = listOf<Any?>(
            e.id, e.userName, e.avatarUrl, e.title, e.source, e.videoUrl, e.audioUrl, e.mimeType,
            e.quality, e.resolution, e.thumbnailUrl, e.duration, e.timestamp, e.totalSize, e.videoId,
            e.downloadedBytes, e.uri, e.fileName, e.status.toLong(), e.dateAdded, e.isVideo, e.isPlaylist,
            e.isStream, e.sourceUrl, e.error, JSONObject(e.headers).toString(),
        )
        // The index is shifted by one because SQLite parameters start at 1. A Boolean is stored as
        // 1 or 0. status is widened to Long beforehand, because an Int matches none of these
        // branches.
        values.forEachIndexed { i, v ->
            when (v) {
                null -> s.bindNull(i + 1)
                is String -> s.bindString(i + 1, v)
                is Long -> s.bindLong(i + 1, v)
                is Boolean -> s.bindLong(i + 1, if (v) 1L else 0L)
            }
        }
    }

    private fun read(c: Cursor): DownloadItem {
        // A SQL NULL becomes null. getColumnIndexOrThrow throws if the query did not select that
        // column, so every query passed to query must select all columns.
        fun str(name: String): String? = c.getColumnIndexOrThrow(name).let { if (c.isNull(it)) null else c.getString(it) }
        fun long(name: String) = c.getLong(c.getColumnIndexOrThrow(name))
        // A NULL headers value reads as an empty map.
        val headers = JSONObject(str("headers") ?: "{}")
        // Text columns that are NULL become empty strings, except user_name, avatar_url and error,
        // which stay null. Each header value comes back as a string through optString.
        return DownloadItem(
            id = str("id").orEmpty(),
            userName = str("user_name"),
            avatarUrl = str("avatar_url"),
            title = str("title").orEmpty(),
            source = str("source").orEmpty(),
            videoUrl = str("video_url").orEmpty(),
            audioUrl = str("audio_url").orEmpty(),
            mimeType = str("mime_type").orEmpty(),
            quality = str("quality").orEmpty(),
            resolution = str("resolution").orEmpty(),
            thumbnailUrl = str("thumbnail_url").orEmpty(),
            duration = long("duration"),
            timestamp = long("timestamp"),
            totalSize = long("total_size"),
            videoId = str("video_id").orEmpty(),
            downloadedBytes = long("downloaded_bytes"),
            uri = str("uri").orEmpty(),
            fileName = str("file_name").orEmpty(),
            status = long("status").toInt(),
            dateAdded = long("date_added"),
            isVideo = long("is_video") != 0L,
            isPlaylist = long("is_playlist") != 0L,
            isStream = long("is_stream") != 0L,
            sourceUrl = str("source_url").orEmpty(),
            error = str("error"),
            headers = headers.keys().asSequence().associateWith { headers.optString(it) },
        )
    }

    companion object {
        /** The columns of media_info, in the order of DownloadItem's fields. */
        private val COLUMNS = listOf(
            "id", "user_name", "avatar_url", "title", "source", "video_url", "audio_url", "mime_type",
            "quality", "resolution", "thumbnail_url", "duration", "timestamp", "total_size", "video_id",
            "downloaded_bytes", "uri", "file_name", "status", "date_added", "is_video", "is_playlist",
            "is_stream", "source_url", "error", "headers",
        )
        /**
         * Any column not listed here is declared TEXT, and the three Boolean columns are stored as
         * INTEGER.
         */
        private val INTEGER_COLUMNS = setOf(
            "duration", "timestamp", "total_size", "downloaded_bytes", "status", "date_added", "is_video",
            "is_playlist", "is_stream",
        )
        /**
         * These three columns are the only ones declared without NOT NULL.
         */
        private val NULLABLE_COLUMNS = setOf("user_name", "avatar_url", "error")

        /**
         * For example, id becomes `id` TEXT NOT NULL, duration becomes `duration` INTEGER NOT
         * NULL, and error becomes `error` TEXT. IF NOT EXISTS leaves an existing table unchanged.
         */
        val CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `media_info` (" +
            COLUMNS.joinToString(", ") { name ->
                "`$name` " + (if (name in INTEGER_COLUMNS) "INTEGER" else "TEXT") +
                    (if (name in NULLABLE_COLUMNS) "" else " NOT NULL")
            } + ", PRIMARY KEY(`id`))"
    }
}
