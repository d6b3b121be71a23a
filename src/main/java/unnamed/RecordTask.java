package unnamed;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

/** OkDownload's posted listener call: the task's end, or (kind 3) its download from the beginning. */
public final class RecordTask implements Runnable {
    public final DownloadTask task;
    public final EndCause endCause;
    public final Exception realCause;
    public final BreakpointInfo info;
    public final ResumeFailedCause resumeFailedCause;
    public final int kind;

    public RecordTask(DownloadTask task, EndCause endCause, Exception realCause) {
        this(task, endCause, realCause, null, null, 0);
    }

    public RecordTask(DownloadTask task, BreakpointInfo info, ResumeFailedCause resumeFailedCause, int kind) {
        this(task, null, null, info, resumeFailedCause, kind);
    }

    private RecordTask(DownloadTask task, EndCause endCause, Exception realCause, BreakpointInfo info,
            ResumeFailedCause resumeFailedCause, int kind) {
        this.task = task;
        this.endCause = endCause;
        this.realCause = realCause;
        this.info = info;
        this.resumeFailedCause = resumeFailedCause;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            task.getListener().downloadFromBeginning(task, info, resumeFailedCause);
        } else {
            task.getListener().taskEnd(task, endCause, realCause);
        }
    }
}
