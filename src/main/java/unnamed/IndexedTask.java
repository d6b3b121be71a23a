package unnamed;

import com.liulishuo.okdownload.DownloadTask;

/** OkDownload's posted taskStart (kind 4). */
public final class IndexedTask implements Runnable {
    public final DownloadTask task;
    public final int kind;

    public IndexedTask(DownloadTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        task.getListener().taskStart(task);
    }
}
