package unnamed;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;

import java.util.List;
import java.util.Map;

/** OkDownload's posted calls with one payload: kind 5 connectTrialStart (request headers), kind 6 downloadFromBreakpoint. */
public final class RecordCallbackTask implements Runnable {
    public final int kind;
    public final DownloadTask task;
    public final Object payload;

    public RecordCallbackTask(int kind, DownloadTask task, Object payload) {
        this.kind = kind;
        this.task = task;
        this.payload = payload;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (kind == 5) {
            task.getListener().connectTrialStart(task, (Map<String, List<String>>) payload);
        } else {
            task.getListener().downloadFromBreakpoint(task, (BreakpointInfo) payload);
        }
    }
}
