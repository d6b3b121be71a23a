/*
 * Runs one of two reads against the event store inside a SynchronizationGuard critical section,
 * with kind picking which. Kind 0 reports whether any event row is stored for the given
 * TransportContext. Any other kind hands a TaggedCallback to the store's query method and returns
 * the result as an Iterable. Both reach the store through the SyncUploader's eventStore field,
 * cast to ServiceBundle.
 */
package unnamed;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class DatabaseTask implements SynchronizationGuard.CriticalSection {
    public final int kind;
    public final SyncUploader database;
    public final TransportContext contextKey;

    public DatabaseTask(SyncUploader databaseHolder, TransportContext metadataBuilder, int i) {
        this.kind = i;
        this.database = databaseHolder;
        this.contextKey = metadataBuilder;
    }

    @Override // SynchronizationGuard.CriticalSection
    public final Object execute() {
        boolean z = false;
        TransportContext metadataBuilder = this.contextKey;
        int i = this.kind;
        SyncUploader databaseHolder = this.database;
        switch (i) {
            case 0:
                ServiceBundle eventStore = (ServiceBundle) databaseHolder.eventStore;
                SQLiteDatabase writableDatabase = eventStore.writableDatabase();
                writableDatabase.beginTransaction();
                try {
                    Long findContextId = ServiceBundle.findContextId(writableDatabase, metadataBuilder);
                    // A context with no stored id leaves the result false without querying events.
                    if (findContextId != null) {
                        // LIMIT 1 is enough because only existence matters: moveToNext is true
                        // when one row came back.
                        Cursor rawQuery = eventStore.writableDatabase().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{findContextId.toString()});
                        try {
                            z = rawQuery.moveToNext();
                        } finally {
                            rawQuery.close();
                        }
                    }
                    // Marking success before returning lets endTransaction in the finally block
                    // commit; an exception skips this step, so the transaction rolls back.
                    writableDatabase.setTransactionSuccessful();
                    return Boolean.valueOf(z);
                } finally {
                    writableDatabase.endTransaction();
                }
            default:
                ServiceBundle eventStore2 = (ServiceBundle) databaseHolder.eventStore;
                eventStore2.getClass();
                return (Iterable) eventStore2.query(new TaggedCallback(21, eventStore2, metadataBuilder));
        }
    }
}
