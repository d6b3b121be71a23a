/*
 * Supplies a new, unstarted HandlerThread on each get call, named by StringJoin.join from
 * threadIndex and a prefix chosen by type.
 */
package unnamed;

import android.os.HandlerThread;

public final class HandlerThreadFactory implements ValueSupplier {
    public final int type;
    public final int threadIndex;

    /**
     * Index comes first and type second; type 0 picks the async-adapter prefix and any other value
     * picks the queueing-thread prefix.
     */
    public HandlerThreadFactory(int threadIndex, int type) {
        this.type = type;
        this.threadIndex = threadIndex;
    }

    @Override
    public final Object get() {
        int ordinal = type;
        int threadIndex = this.threadIndex;
        switch (ordinal) {
            case 0:
                return new HandlerThread(StringJoin.join(threadIndex, "ExoPlayer:MediaCodecAsyncAdapter:"));
            default:
                return new HandlerThread(StringJoin.join(threadIndex, "ExoPlayer:MediaCodecQueueingThread:"));
        }
    }
}
