/*
 * Undoes one registration when disposed, choosing what to undo by kind. Kind 0 removes a pending
 * Runnable from a HandlerDispatcher's handler. Any other kind detaches a SwitchCallback from the
 * FileWatcher registered for a path.
 */
package unnamed;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlinx.coroutines.DisposableHandle;

public final class RemovalTask implements DisposableHandle {
    public final int kind;
    public final Object first;
    public final Object second;

    public RemovalTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void dispose() {
        switch (kind) {
            case 0: {
                HandlerDispatcher dispatcher = (HandlerDispatcher) this.first;
                Runnable runnable = (Runnable) this.second;
                dispatcher.handler.removeCallbacks(runnable);
                return;
            }
            default: {
                String path = (String) this.first;
                SwitchCallback callback = (SwitchCallback) this.second;
                // The shared lock makes lookup, callback removal and watcher teardown one step. A
                // path with no watcher is ignored, and a watcher is removed from the map and
                // stopped only when its last callback is gone.
                synchronized (FileWatcher.lock) {
                    LinkedHashMap map = FileWatcher.watchers;
                    FileWatcher watcher = (FileWatcher) map.get(path);
                    if (watcher != null) {
                        watcher.callbacks.remove(callback);
                        if (watcher.callbacks.isEmpty()) {
                            map.remove(path);
                            watcher.stopWatching();
                        }
                    }
                    Unit unit = Unit.INSTANCE;
                }
                return;
            }
        }
    }
}
