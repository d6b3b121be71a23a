package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Kind 0 reports whether any event exists for the given context. Any other kind returns the result
 * of a store query built with TaggedCallback.
 */
public final class DatabaseTask implements Task {
    public final int kind;
    public final DatabaseHolder database;
    public final MetadataBuilder contextKey;

    public DatabaseTask(DatabaseHolder databaseHolder, MetadataBuilder metadataBuilder, int i) {
        this.kind = i;
        this.database = databaseHolder;
        this.contextKey = metadataBuilder;
    }

    @Override // unnamed.Task
    public final Object execute() {
        boolean z = false;
        MetadataBuilder metadataBuilder = this.contextKey;
        int i = this.kind;
        DatabaseHolder databaseHolder = this.database;
        switch (i) {
            case 0:
                EventStore eventStore = (EventStore) databaseHolder.store;
                SQLiteDatabase writableDatabase = eventStore.writableDatabase();
                // The lookup and the event check share one transaction. endTransaction in the
                // finally rolls back unless setTransactionSuccessful was reached.
                writableDatabase.beginTransaction();
                try {
                    Long findContextId = EventStore.findContextId(writableDatabase, metadataBuilder);
                    // With no context row, the result stays false.
                    if (findContextId != null) {
                        // Only existence matters, so LIMIT 1 stops at the first matching row.
                        Cursor rawQuery = eventStore.writableDatabase().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{findContextId.toString()});
                        try {
                            z = rawQuery.moveToNext();
                        } finally {
                            rawQuery.close();
                        }
                    }
                    // Marked successful before returning, so the finally block commits rather than
                    // rolls back.
                    writableDatabase.setTransactionSuccessful();
                    return Boolean.valueOf(z);
                } finally {
                    writableDatabase.endTransaction();
                }
            default:
                EventStore eventStore2 = (EventStore) databaseHolder.store;
                eventStore2.getClass();
                return (Iterable) eventStore2.query(new TaggedCallback(21, eventStore2, metadataBuilder));
        }
    }
}
