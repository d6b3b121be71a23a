package unnamed;

/** ExoPlayer's MediaCodecUtil.ScoreProvider (private there): a codec's rank, higher sorts first. */
public interface CodecScorer {
    /**
     * Any int is valid; only the order between codecs matters.
     */
    int rankCodec(Object obj);
}
