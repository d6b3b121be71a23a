package unnamed;

/** ExoPlayer's DecoderOutputBuffer: buffer flags, the output time, and release back to its owner. */
public abstract class OutputBufferBase {
    public int flags;
    public long timeUs;

    /**
     * Returns the buffer to its owner for reuse; don't touch it afterwards.
     */
    public abstract void release();
}
