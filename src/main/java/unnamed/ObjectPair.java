package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A mutable pair (R8-merged holder). Kind 6 is ExoPlayer's extension loader for the FLAC
 * extractor: first is the "probed" AtomicBoolean that also serves as the lock, second the cached
 * extension constructor (null until found).
 */
public final class ObjectPair {
    public Object first;
    public Object second;

    public ObjectPair(int kind) {
        // Other kinds start with both fields null; kind 6 needs the flag before its first use as
        // the lock.
        if (kind == 6) {
            this.first = new AtomicBoolean(false);
        }
    }
}
