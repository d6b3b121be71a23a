package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the frames of an AnimatedFramesDrawable: the decoder, the first frame, the requests of the
 * current, next and pending frames, and the pool that frames return to.
 */
public final class FrameLoader {
    public final FrameDecoder decoder;
    public final RequestManager requestManager;
    public final BitmapPool bitmapPool;
    /**
     * A raw List, so nothing checks the type of what is added.
     */
    public final List callbacks = new ArrayList();
    public Bitmap firstFrame;
    /** Bytes of the first frame. */
    public int firstFrameSize;
    public boolean isRunning;
    public boolean isCleared;
    public Target current;
    public Target next;
    public Target pendingTarget;

    /**
     * Only these three are fixed here. The flags start false, and the frame and target fields
     * start null.
     */
    public FrameLoader(FrameDecoder decoder, RequestManager requestManager, BitmapPool bitmapPool) {
        this.decoder = decoder;
        this.requestManager = requestManager;
        this.bitmapPool = bitmapPool;
    }
}
