package unnamed;

import java.util.ArrayDeque;

/** ExoPlayer's CeaDecoder output side: the released output buffers waiting for reuse. */
public final class DecoderBufferPool {
    /**
     * ArrayDeque rejects null, so only real buffers can be queued here.
     */
    public final ArrayDeque<OutputBufferBase> availableBuffers = new ArrayDeque<>();
}
