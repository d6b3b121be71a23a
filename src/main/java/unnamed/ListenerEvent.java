package unnamed;

import com.google.android.exoplayer2.util.ListenerSet;

/** ExoPlayer's ListenerSet.Event: one event, handed to each listener in turn. */
public interface ListenerEvent extends ListenerSet.Event<Object> {
}
