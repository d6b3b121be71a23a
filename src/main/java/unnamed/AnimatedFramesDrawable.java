package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * An animated drawable whose frames a FrameLoader provides (type 0 of DrawableResource).
 */
public abstract class AnimatedFramesDrawable extends Drawable implements Animatable {
    /**
     * Final, so a drawable's state and frame loader cannot be swapped after construction.
     */
    public final FrameState state;
    /** Set once the frames and buffers have gone back to their pools. */
    public boolean isRecycled;

    protected AnimatedFramesDrawable(FrameState state) {
        this.state = state;
    }

    /** What drawables sharing one animation share: its frame loader. */
    public static final class FrameState {
        /**
         * This is held as Object, so users cast it to their loader type.
         */
        public final Object frameLoader;

        public FrameState(Object frameLoader) {
            this.frameLoader = frameLoader;
        }
    }
}
