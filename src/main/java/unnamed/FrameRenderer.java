package unnamed;

import android.os.Handler;

/**
 * ExoPlayer's MediaCodecVideoRenderer.OnFrameRenderedListenerV23: the tunneling frame listener of
 * one renderer, with the handler that receives frame times before API 30.
 */
public final class FrameRenderer {
    public final Handler handler;
    public final VideoRenderer renderer;

    /**
     * Both fields are final, so one instance serves one renderer and handler for its lifetime.
     */
    public FrameRenderer(VideoRenderer renderer, Handler handler) {
        this.renderer = renderer;
        this.handler = handler;
    }
}
