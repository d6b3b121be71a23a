package unnamed;

import android.os.Handler;

/**
 * ExoPlayer's Audio/VideoRendererEventListener.EventDispatcher: the handler a renderer posts its
 * events to, and the listener (the player's ComponentListener) that receives them there.
 */
public final class EventDispatcher {
    /**
     * Events are posted to this handler, so the listener runs on the handler's thread.
     */
    public final Handler handler;
    public final Object listener;

    public EventDispatcher(Handler handler, Object listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
