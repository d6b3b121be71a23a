package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

/**
 * androidx.lifecycle ServiceLifecycleDispatcher.DispatchRunnable (private there): hands one event
 * to the registry, at most once, however often it is run.
 */
public final class DispatchRunnable implements Runnable {
    private final LifecycleRegistry registry;
    private final Lifecycle.Event event;
    private boolean wasExecuted;

    public DispatchRunnable(LifecycleRegistry registry, Lifecycle.Event event) {
        this.registry = registry;
        this.event = event;
    }

    @Override
    public void run() {
        // Running the same runnable again must not deliver the event a second time.
        if (!wasExecuted) {
            registry.handleLifecycleEvent(event);
            // Set only after the registry returns, so a dispatch that throws can run again.
            wasExecuted = true;
        }
    }
}
