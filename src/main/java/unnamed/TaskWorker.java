/*
 * Runs a long-lived worker thread that repeatedly takes the next TaskQueue from TaskSource while
 * holding TaskQueue.queueLock, then fires it after releasing the lock. Receiving
 * TaskQueue.poisonPill clears it and ends the thread.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

public final class TaskWorker extends Thread {
    public TaskWorker(String name) {
        super(name);
    }

    @Override
    public final void run() {
        // An InterruptedException thrown while waiting restarts the inner loop, so the thread
        // keeps running.
        while (true) {
            try {
                while (true) {
                    ReentrantLock lock = TaskQueue.queueLock;
                    lock.lock();
                    TaskQueue next;
                    try {
                        next = TaskSource.awaitNext();
                        // getting the poison pill back ends this worker
                        if (next == TaskQueue.poisonPill) {
                            TaskQueue.poisonPill = null;
                            return;
                        }
                    } finally {
                        lock.unlock();
                    }
                    // The task fires outside the lock, so other workers can wait for tasks
                    // meanwhile; a null result is skipped.
                    if (next != null) {
                        next.fire();
                    }
                }
            } catch (InterruptedException e) {
            }
        }
    }
}
