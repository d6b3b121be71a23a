package unnamed;

import androidx.work.ListenableWorker;
import androidx.work.impl.utils.futures.SettableFuture;

/**
 * The state WorkManager's ConstraintTrackingWorker kept before 2.9 (the served 2.12 worker is a
 * coroutine worker and keeps none): its lock, whether the constraints became unmet, and the
 * future of its result.
 */
public final class ConstraintTrackingState {
    public final Object lock = new Object();
    /**
     * Volatile, so a change written on one thread is seen on another without holding lock.
     */
    public volatile boolean areConstraintsUnmet;
    /**
     * Created at once. A SettableFuture completes only once, and later set calls return false.
     */
    public final SettableFuture<ListenableWorker.Result> future = SettableFuture.create();
}
