package unnamed;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.decoder.DecoderCounters;

/**
 * ExoPlayer's MediaCodecVideoRenderer, reduced to what a tunneled rendered frame updates: the
 * current tunneling listener, the end-of-stream flag, the decoder counters and a pending error.
 */
public abstract class VideoRenderer {
    public FrameRenderer tunnelingFrameListener;
    public boolean pendingOutputEndOfStream;
    /**
     * One counters object for the renderer's whole life; the field is final.
     */
    public final DecoderCounters decoderCounters = new DecoderCounters();
    public ExoPlaybackException pendingPlaybackException;

    /**
     * Throws ExoPlaybackException; a frame callback that cannot rethrow keeps it in
     * pendingPlaybackException.
     */
    public abstract void updateOutputFormatForTime(long presentationTimeUs) throws ExoPlaybackException;

    public abstract void maybeNotifyVideoSizeChanged();

    public abstract void maybeNotifyRenderedFirstFrame();

    public abstract void onProcessedOutputBuffer(long presentationTimeUs);
}
