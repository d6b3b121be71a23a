/*
 * Delivers one long-valued block callback to a download task's listener when run, so the call can
 * be posted to another thread.
 */
package unnamed;

import com.liulishuo.okdownload.DownloadTask;

/** OkDownload's posted fetch calls for a block: kind 0 fetchStart, 1 fetchEnd (content length), 2 fetchProgress (bytes added). */
public final class LongValueTask implements Runnable {
    public final DownloadTask task;
    public final int blockIndex;
    public final long value;
    public final int kind;

    public LongValueTask(DownloadTask task, int blockIndex, long value, int kind) {
        this.task = task;
        this.blockIndex = blockIndex;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                task.getListener().fetchStart(task, blockIndex, value);
                break;
            case 1:
                task.getListener().fetchEnd(task, blockIndex, value);
                break;
            // Any kind other than 0 or 1 is dispatched as progress, so 2 and unknown kinds both
            // reach fetchProgress.
            default:
                task.getListener().fetchProgress(task, blockIndex, value);
                break;
        }
    }
}
