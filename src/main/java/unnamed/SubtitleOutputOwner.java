package unnamed;

/**
 * ExoPlayer's DecoderOutputBuffer.Owner for subtitle output buffers: a Holder of a
 * DecoderBufferPool, a BufferQueues or a DecoderBase, told apart by OffsetCueSource's kind.
 */
public interface SubtitleOutputOwner {
}
