/*
 * Reads and writes the datatransport event store in SQLite. query runs one unit of work in a
 * transaction, and recordDroppedEvent updates or inserts a per-source, per-reason drop counter
 * inside it. loadEvents first resolves the transport context's row id through findContextId. It
 * then reads that context's events, rebuilding chunked payloads through readPayload. The database
 * comes from schemaManager cast to SQLiteOpenHelper, so schemaManager must be one.
 */
package unnamed

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Base64
import com.google.android.datatransport.Encoding
import com.google.android.datatransport.runtime.EncodedPayload
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import com.google.android.datatransport.runtime.util.PriorityMapping
import java.io.ByteArrayOutputStream

/**
 * Firebase datatransport's SQLiteEventStore: its wall and uptime clocks, its configuration, its
 * schema manager and the provider of the package name.
 */
class ServiceBundle(
    @JvmField val wallClock: CapacityConfig,
    @JvmField val clock: TypedConfig,
    @JvmField val config: DefaultSettings,
    @JvmField val schemaManager: ProvidedService,
    @JvmField val packageName: ValueProvider
) {
    /** The event database, opened through the schema manager (an SQLiteOpenHelper). */
    fun getDatabase(): SQLiteDatabase = (schemaManager as SQLiteOpenHelper).writableDatabase

    /**
     * Returns the same writable database as getDatabase.
     */
    fun writableDatabase(): SQLiteDatabase = getDatabase()

    /** Runs [function] on the database in one transaction, committed only when it returns. */
    fun query(function: DatabaseFunction): Any? {
        // If function throws, setTransactionSuccessful is skipped. endTransaction then rolls back
        // its writes and the exception propagates.
        val db = getDatabase()
        db.beginTransaction()
        try {
            val result = function.apply(db)
            db.setTransactionSuccessful()
            return result
        } finally {
            db.endTransaction()
        }
    }

    /** Adds [count] dropped events of [logSource] for [reason] to the client-health metrics. */
    fun recordDroppedEvent(count: Long, reason: LogEventDropped.Reason, logSource: String) {
        // Running inside query makes the existence check and the write that follows commit
        // together.
        query { database ->
            val db = database as SQLiteDatabase
            val args = arrayOf(logSource, reason.number.toString())
            // The cursor is closed by use; a count above zero means a row for this source and
            // reason exists.
            val exists = db.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", args).use { it.count > 0 }
            if (exists) {
                // Adds to the stored count: 5 already dropped plus a count of 3 gives 8.
                db.execSQL(
                    "UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
                    arrayOf<Any>(count, logSource, reason.number.toString())
                )
            } else {
                val values = ContentValues()
                values.put("log_source", logSource)
                // The reason is stored as its number, which the lookup above passes as text.
                values.put("reason", reason.number)
                values.put("events_dropped_count", count)
                db.insert("log_event_dropped", null, values)
            }
            // Returns null; callers need only the side effect.
            null
        }
    }

    /** Up to [limit] stored events of [context], with their payloads (metadata not yet joined). */
    fun loadEvents(db: SQLiteDatabase, context: TransportContext, limit: Int): ArrayList<PersistedEvent> {
        val events = ArrayList<PersistedEvent>()
        // A context with no row gives an empty list without querying events.
        val contextId = findContextId(db, context) ?: return events
        val columns = arrayOf("_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code", "inline", "product_id")
        // There is no ORDER BY, so SQLite decides which rows fill the limit and in what order.
        db.query("events", columns, "context_id = ?", arrayOf(contextId.toString()), null, null, null, limit.toString()).use { cursor ->
            while (cursor.moveToNext()) {
                val id = cursor.getLong(0)
                val encodingName = cursor.getString(4)
                // A null encoding name falls back to proto.
                val encoding = if (encodingName == null) Encoding.of("proto") else Encoding.of(encodingName)
                // A nonzero inline flag means the payload is in this row's blob; zero means it is
                // split into event_payloads chunks.
                val bytes = if (cursor.getInt(7) != 0) cursor.getBlob(5) else readPayload(db, id)
                val builder = EventInternal.builder()
                    .setTransportName(cursor.getString(1))
                    .setEventMillis(cursor.getLong(2))
                    .setUptimeMillis(cursor.getLong(3))
                    .setEncodedPayload(EncodedPayload(encoding, bytes))
                // Null code or product_id columns leave those builder fields unset.
                if (!cursor.isNull(6)) builder.setCode(cursor.getInt(6))
                if (!cursor.isNull(8)) builder.setProductId(cursor.getInt(8))
                events.add(PersistedEvent.create(id, context, builder.build()))
            }
        }
        return events
    }

    /** A payload too large for its event row, joined from its event_payloads chunks in order. */
    private fun readPayload(db: SQLiteDatabase, eventId: Long): ByteArray {
        val out = ByteArrayOutputStream()
        // Ordered by sequence_num, so chunks join in stored order; no chunks gives an empty array.
        db.query("event_payloads", arrayOf("bytes"), "event_id = ?", arrayOf(eventId.toString()), null, null, "sequence_num").use { cursor ->
            while (cursor.moveToNext()) out.write(cursor.getBlob(0))
        }
        return out.toByteArray()
    }

    /**
     * toInClause on events with ids 3 and 7 gives "(3,7)"; an empty iterable gives "()".
     */
    companion object {
        /** "(id1,id2,…)" of the given persisted events, for an SQL IN clause. */
        @JvmStatic
        fun toInClause(events: Iterable<*>): String =
            events.joinToString(",", "(", ")") { (it as PersistedEvent).id.toString() }

        /** The row id of [context] in transport_contexts, or null when it has none. */
        @JvmStatic
        fun findContextId(db: SQLiteDatabase, context: TransportContext): Long? {
            val selection = StringBuilder("backend_name = ? and priority = ?")
            // The priority is matched by its integer mapping, passed as text.
            val args = arrayListOf(context.backendName, PriorityMapping.toInt(context.priority).toString())
            val extras = context.extras
            // Extras are matched by their Base64 text; absent extras need "is null", since "= ?"
            // never matches SQL NULL.
            if (extras != null) {
                selection.append(" and extras = ?")
                args.add(Base64.encodeToString(extras, Base64.DEFAULT))
            } else {
                selection.append(" and extras is null")
            }
            // The first matching row's id is returned; no match gives null.
            db.query("transport_contexts", arrayOf("_id"), selection.toString(), args.toTypedArray(), null, null, null).use { cursor ->
                return if (cursor.moveToNext()) cursor.getLong(0) else null
            }
        }
    }
}
