package unnamed;

import java.util.ArrayDeque;

/** ExoPlayer's ExoplayerCuesDecoder output side: its (at most two) free output buffers. */
public final class BufferQueues implements SubtitleOutputOwner {
    /**
     * ArrayDeque is not thread-safe and throws NullPointerException on a null buffer.
     */
    public final ArrayDeque<OutputBufferBase> outputBuffers = new ArrayDeque<>();
}
