package unnamed;

import java.util.concurrent.Executor;

public final class DispatcherExecutor implements Executor {
    public final Dispatcher dispatcher;

    public DispatcherExecutor(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void execute(Runnable runnable) {
        EmptyContext context = EmptyContext.INSTANCE;
        Dispatcher dispatcher = this.dispatcher;
        // Runs the task inline when the dispatcher reports that no dispatch is needed for the
        // empty context.
        if (DispatchHelper.isDispatchNeeded(dispatcher, context)) {
            DispatchHelper.dispatch(dispatcher, context, runnable);
        } else {
            runnable.run();
        }
    }

    public String toString() {
        return this.dispatcher.toString();
    }
}
