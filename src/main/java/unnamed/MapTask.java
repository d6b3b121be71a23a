/*
 * Delivers a connection callback with its response headers to a download task's listener when run,
 * so the call can be posted to another thread.
 */
package unnamed;

import com.liulishuo.okdownload.DownloadTask;

import java.util.List;
import java.util.Map;

/** OkDownload's posted header calls: kind 0 connectStart (a block index), kind 1 connectTrialEnd (a response code). */
public final class MapTask implements Runnable {
    public final int value;
    public final int kind;
    public final DownloadTask task;
    public final Map<String, List<String>> headers;

    public MapTask(int value, int kind, DownloadTask task, Map<String, List<String>> headers) {
        this.value = value;
        this.kind = kind;
        this.task = task;
        this.headers = headers;
    }

    @Override
    public void run() {
        // Only kind 1 means trial end; every other kind goes to connectStart, with value as the
        // block index.
        if (kind == 1) {
            task.getListener().connectTrialEnd(task, value, headers);
        } else {
            task.getListener().connectStart(task, value, headers);
        }
    }
}
