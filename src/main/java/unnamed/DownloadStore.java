package unnamed;

import com.liulishuo.okdownload.core.exception.SQLiteException;

/**
 * Store of download records keyed by download id. Only update and findTask declare the okdownload
 * SQLiteException.
 */
public interface DownloadStore {
    DownloadInfo get(int downloadID);

    boolean isEmpty();

    DownloadInfo insertOrUpdate(DownloadTask task, DownloadInfo info);

    int findId(DownloadTask task);

    void clearTaskCache(int downloadID);

    String findFilenameFromUrl(String url);

    boolean hasTask(int downloadID);

    boolean isDownloading(int downloadID);

    void onError(int downloadID, int exceptionCode, Exception error);

    boolean isCompleted(int downloadID);

    void remove(int downloadID);

    void updateProgress(DownloadInfo info, int blockIndex, long increaseBytes);

    boolean update(DownloadInfo info) throws SQLiteException;

    DownloadInfo findTask(DownloadTask task) throws SQLiteException;
}
