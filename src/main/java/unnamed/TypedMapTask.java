/*
 * Holds one block's connection-end result (block index, response code and headers) and, when run,
 * passes it unchanged to the task's listener.
 */
package unnamed;

import com.liulishuo.okdownload.DownloadTask;

import java.util.List;
import java.util.Map;

/** OkDownload's posted connectEnd: a block's connection ended with a response code and headers. */
public final class TypedMapTask implements Runnable {
    public final int blockIndex;
    public final int responseCode;
    public final DownloadTask task;
    public final Map<String, List<String>> headers;

    public TypedMapTask(int blockIndex, int responseCode, DownloadTask task, Map<String, List<String>> headers) {
        this.blockIndex = blockIndex;
        this.responseCode = responseCode;
        this.task = task;
        this.headers = headers;
    }

    @Override
    public void run() {
        // The listener is read when this runs, not when it is built, so whichever listener the
        // task has at that moment receives the call.
        task.getListener().connectEnd(task, blockIndex, responseCode, headers);
    }
}
