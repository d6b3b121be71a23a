package unnamed;

import java.util.ArrayDeque;

/**
 * ExoPlayer's SimpleDecoder state that a released output buffer touches: the lock its decode
 * thread waits on, the free output buffers and the queued input.
 */
public class DecoderBase implements SubtitleOutputOwner {
    public final Object lock = new Object();
    public final OutputBufferBase[] availableOutputBuffers;
    /**
     * The number of free buffers held in availableOutputBuffers, at most the array's length.
     */
    public int availableOutputBufferCount;
    public final ArrayDeque<Object> queuedInputBuffers = new ArrayDeque<>();

    public DecoderBase(int outputBufferCount) {
        // The array's length caps how many output buffers can wait at once.
        this.availableOutputBuffers = new OutputBufferBase[outputBufferCount];
    }
}
