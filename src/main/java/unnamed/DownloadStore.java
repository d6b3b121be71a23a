/*
 * Contract for a store of okdownload breakpoint records keyed by download id. It finds records by
 * id or task and creates or updates them. It tracks byte progress per block and records the
 * downloading, completed, error and removed states. update and findTask declare SQLiteException.
 */
package unnamed;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.exception.SQLiteException;

public interface DownloadStore {
    BreakpointInfo get(int downloadID);

    boolean isEmpty();

    BreakpointInfo insertOrUpdate(DownloadTask task, BreakpointInfo info);

    int findId(DownloadTask task);

    void clearTaskCache(int downloadID);

    String findFilenameFromUrl(String url);

    boolean hasTask(int downloadID);

    boolean isDownloading(int downloadID);

    void onError(int downloadID, int exceptionCode, Exception error);

    boolean isCompleted(int downloadID);

    void remove(int downloadID);

    void updateProgress(BreakpointInfo info, int blockIndex, long increaseBytes);

    boolean update(BreakpointInfo info) throws SQLiteException;

    BreakpointInfo findTask(DownloadTask task) throws SQLiteException;
}
