/*
 * Takes MediaCodec frame-rendered callbacks and routes each presentation time to the owning video
 * renderer. Below API 30 the 64-bit time is split into two ints and posted at the front of the
 * owner's handler queue. From API 30 the renderer is updated inside the callback itself, but only
 * while the owner is still the renderer's tunnelingFrameListener. Both kind branches run identical
 * steps.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.Message;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.util.Util;

public final
class FrameRenderedListener
implements MediaCodec.OnFrameRenderedListener {

    public final FrameRenderer owner;
    public final int kind;

    /**
     * The first argument is not stored; the owner supplies the handler that is used.
     */
    public FrameRenderedListener(RendererFactory handler, final FrameRenderer owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onFrameRendered(MediaCodec mediaCodec, long diff, long l2) {
        switch (this.kind) {
            case 0: {
                Handler handler = this.owner.handler;
                if (Util.SDK_INT < 30) {
                    // arg1 carries the upper 32 bits and arg2 the lower 32, so the receiver must
                    // recombine them. For example, diff 0x100000005 gives arg1 1 and arg2 5.
                    handler.sendMessageAtFrontOfQueue(Message.obtain(handler, 0, (int) (diff >> 32), (int) diff));
                    return;
                }
                VideoRenderer videoRenderer = this.owner.renderer;
                // A callback that reaches a listener the renderer no longer holds is dropped
                // without touching renderer state.
                if (this.owner != videoRenderer.tunnelingFrameListener) {
                    return;
                }
                // Long.MAX_VALUE signals end of stream: it only sets the flag and counts no
                // rendered frame.
                if (diff == Long.MAX_VALUE) {
                    videoRenderer.pendingOutputEndOfStream = true;
                    return;
                }
                try {
                    videoRenderer.updateOutputFormatForTime(diff);
                    videoRenderer.maybeNotifyVideoSizeChanged();
                    ++videoRenderer.decoderCounters.renderedOutputBufferCount;
                    videoRenderer.maybeNotifyRenderedFirstFrame();
                    videoRenderer.onProcessedOutputBuffer(diff);
                } catch (ExoPlaybackException exoPlaybackException) {
                    videoRenderer.pendingPlaybackException = exoPlaybackException;
                }
                return;
            }
            // Any kind other than 0 falls out of the switch into the same sequence as kind 0.
            default:
        }
        Handler handler = this.owner.handler;
        if (Util.SDK_INT < 30) {
            handler.sendMessageAtFrontOfQueue(Message.obtain(handler, 0, (int) (diff >> 32), (int) diff));
            return;
        }
        VideoRenderer videoRenderer = this.owner.renderer;
        if (this.owner != videoRenderer.tunnelingFrameListener) {
            return;
        }
        if (diff == Long.MAX_VALUE) {
            videoRenderer.pendingOutputEndOfStream = true;
            return;
        }
        try {
            videoRenderer.updateOutputFormatForTime(diff);
            videoRenderer.maybeNotifyVideoSizeChanged();
            ++videoRenderer.decoderCounters.renderedOutputBufferCount;
            videoRenderer.maybeNotifyRenderedFirstFrame();
            videoRenderer.onProcessedOutputBuffer(diff);
        } catch (ExoPlaybackException exoPlaybackException) {
            videoRenderer.pendingPlaybackException = exoPlaybackException;
        }
    }
}
