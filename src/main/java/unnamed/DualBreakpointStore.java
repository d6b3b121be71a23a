/*
 * Breakpoint store that splits each call between an SQLite-backed store and the BreakpointCache
 * and BreakpointDatabase taken from it at construction. Writes check whether the id sits in the
 * SyncExecutor's syncedIds: absent ids go to memoryStore, present ids go to sqliteStore. Error,
 * remove and cache-clear calls post Android Handler messages to that executor, either with what
 * set to the download id, or with what -2 or -3 and the id in arg1. flushInfo replaces the
 * fileStore row for an id with memoryStore's current entry.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.liulishuo.okdownload.core.breakpoint.BreakpointStoreOnSQLite;
import com.liulishuo.okdownload.core.exception.SQLiteException;

public final class DualBreakpointStore implements DownloadStore {
    public final BreakpointStoreOnSQLite sqliteStore;
    public final BreakpointCache memoryStore;
    public final BreakpointDatabase fileStore;
    /**
     * Built with this store, so the scheduler holds a back reference; its executor is cast to
     * SyncExecutor at every use.
     */
    public final SyncScheduler handlerHolder = new SyncScheduler(this);

    public DualBreakpointStore(BreakpointStoreOnSQLite sqliteStore) {
        this.sqliteStore = sqliteStore;
        this.memoryStore = sqliteStore.b;
        this.fileStore = sqliteStore.a;
    }

    @Override
    public final Breakpoint get(int downloadId) {
        return sqliteStore.b.get(downloadId);
    }

    @Override
    public final boolean isCompleted(int downloadId) {
        return sqliteStore.j(downloadId);
    }

    @Override
    public final Breakpoint findTask(TaskRequest task) throws SQLiteException {
        int id = task.id;
        // Same routing as update and updateProgress: an id outside syncedIds is answered from
        // memoryStore alone.
        if (!((SyncExecutor) handlerHolder.executor).syncedIds.contains(id)) {
            return memoryStore.findTask(task);
        }
        return sqliteStore.l(task);
    }

    @Override
    public final boolean update(Breakpoint info) throws SQLiteException {
        int id = info.id;
        if (!((SyncExecutor) handlerHolder.executor).syncedIds.contains(id)) {
            return memoryStore.update(info);
        }
        return sqliteStore.g(info);
    }

    @Override
    public final void updateProgress(Breakpoint info, int blockIndex, long increment) {
        int id = info.id;
        if (!((SyncExecutor) handlerHolder.executor).syncedIds.contains(id)) {
            memoryStore.updateProgress(info, blockIndex, increment);
        } else {
            sqliteStore.i(info, blockIndex, increment);
        }
    }

    @Override
    public final void onError(int downloadId, int code, Exception exception) {
        memoryStore.onError(downloadId, code, exception);
        SyncScheduler handler = handlerHolder;
        // Code 1 cancels any pending what=id message and queues a -3 message instead of taking the
        // -2 path below.
        if (code == 1) {
            SyncExecutor executor = (SyncExecutor) handler.executor;
            // Handler.removeMessages drops pending messages whose what equals the id; the -2 and
            // -3 messages carry the id in arg1 instead.
            executor.handler.removeMessages(downloadId);
            Handler target = executor.handler;
            Message msg = target.obtainMessage(-3);
            msg.arg1 = downloadId;
            target.sendMessage(msg);
        } else {
            SyncExecutor executor = (SyncExecutor) handler.executor;
            executor.handler.removeMessages(downloadId);
            // The finally block queues the -2 message even if sending the what=id message throws.
            try {
                if (!executor.syncedIds.contains(downloadId)) {
                    executor.handler.sendEmptyMessage(downloadId);
                }

            } finally {
                Message msg = executor.handler.obtainMessage(-2);
                msg.arg1 = downloadId;
                executor.handler.sendMessage(msg);
            }
        }

    }

    @Override
    public final boolean hasTask(int downloadId) {
        return sqliteStore.b.hasTask(downloadId);
    }

    @Override
    public final void clearTaskCache(int downloadId) {
        sqliteStore.c(downloadId);
        SyncScheduler handler = handlerHolder;
        SyncExecutor executor = (SyncExecutor) handler.executor;
        executor.handler.removeMessages(downloadId);
        // Cancelling and then resending delays the what=id message by delayMillis, so repeated
        // calls within that window push it later each time.
        long delay = handler.delayMillis;
        executor.handler.sendEmptyMessageDelayed(downloadId, delay);
    }

    @Override
    public final boolean isDownloading(int id) {
        return sqliteStore.e(id);
    }

    public final void flushInfo(int downloadId) throws SQLiteException {
        fileStore.removeInfo(downloadId);
        Breakpoint info = memoryStore.get(downloadId);
        // The old row is removed first, so an entry with no filename or with totalOffset 0 leaves
        // no row at all rather than a stale one.
        if (info != null && info.filenameHolder.filename != null && info.totalOffset() > 0L) {
            fileStore.insert(info);
        }
    }

    @Override
    public final void remove(int id) {
        memoryStore.remove(id);
        SyncExecutor executor = (SyncExecutor) handlerHolder.executor;
        executor.handler.removeMessages(id);
        Handler target = executor.handler;
        Message msg = target.obtainMessage(-3);
        msg.arg1 = id;
        target.sendMessage(msg);
    }

    @Override
    public final boolean isEmpty() {
        // Always false, whatever either store holds.
        return false;
    }

    @Override
    public final int findId(TaskRequest task) {
        return sqliteStore.b.findId(task);
    }

    @Override
    public final Breakpoint insertOrUpdate(TaskRequest task, Breakpoint info) {
        return sqliteStore.b.insertOrUpdate(task, info);
    }

    @Override
    public final String findFilenameFromUrl(String url) {
        return sqliteStore.b.findFilenameFromUrl(url);
    }
}
