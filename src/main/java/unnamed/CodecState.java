package unnamed;

import java.util.ArrayDeque;

/**
 * ExoPlayer's AsynchronousMediaCodecCallback (package-private in the served library), reduced to
 * its flush state: the lock, the shutdown flag, the count of flushes still pending, the error
 * raised on the callback thread, and the indices of the buffers the codec made available.
 */
public final class CodecState {
    public final Object lock = new Object();
    public boolean shutDown;
    public long pendingFlushCount;
    public IllegalStateException internalException;
    /**
     * Indices queue in the order the codec offered them; ArrayDeque rejects null entries.
     */
    public final ArrayDeque<Integer> availableInputBuffers = new ArrayDeque<>();
    public final ArrayDeque<Integer> availableOutputBuffers = new ArrayDeque<>();

    /** A flush drops every buffer index the codec had made available. */
    public void flushInternal() {
        // Clearing both queues means no buffer index from before the flush can be taken
        // afterwards. The flag, count and error are left as they are.
        availableInputBuffers.clear();
        availableOutputBuffers.clear();
    }
}
