/*
 * Glide resource around a drawable. Kind 0 marks an AnimatedFramesDrawable, whose frame loader and
 * decoder are sized, warmed and torn down here, and any other kind is treated as a plain drawable.
 * get hands out a fresh copy when the drawable has constant state, getSize estimates memory,
 * initialize pre-uploads the first bitmap, and recycle returns bitmaps and arrays to the pools and
 * cancels outstanding frame requests.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.util.Preconditions;

public final class DrawableResource
        implements Resource, Initializable {
    public final Drawable drawable;
    /**
     * Selects behaviour in every method below: 0 means the drawable is an AnimatedFramesDrawable,
     * and other values mean a generic drawable.
     */
    public final int type;

    public DrawableResource(Drawable paramDrawable, int kind) {
        this.type = kind;

        Preconditions.checkNotNull(paramDrawable, "Argument must not be null");
        this.drawable = paramDrawable;
    }

    /**
     * Kind 0 reports the fixed animated class. Other kinds report the drawable's runtime class.
     */
    @Override
    public Class getResourceClass() {
        switch (type) {
            default:
                return drawable.getClass();
            case 0:
                return AnimatedFramesDrawable.class;
        }
    }
    /**
     * A drawable with constant state yields a new instance on each call, so callers don't share
     * mutable drawable state. Without constant state, every caller gets the same wrapped instance.
     */
    @Override
    public Object get() {
        Drawable.ConstantState localConstantState = this.drawable.getConstantState();
        Object localDrawable;
        if (localConstantState == null) {
            localDrawable = this.drawable;
        } else {
            localDrawable = localConstantState.newDrawable();
        }
        return localDrawable;
    }

    @Override
    public int getSize() {
        switch (type) {
            default:
                // Estimates four bytes per pixel. A 100x50 drawable gives 20000. An intrinsic size
                // of -1 on one side makes the product negative, so the floor of 1 applies.
                return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
            case 0:
                FrameLoader loader = (FrameLoader) ((AnimatedFramesDrawable) this.drawable).state.frameLoader;
                FrameDecoder decoder = loader.decoder;
                // Sums the raw data bytes, the pixel byte array, the scratch int array at four
                // bytes per int, and the cached first frame size.
                return decoder.rawData.limit() + decoder.mainPixels.length + decoder.mainScratch.length * 4 + loader.firstFrameSize;
        }
    }

    @Override
    public void initialize() {
        switch (type) {
            default:
                // Both branches call prepareToDraw on a bitmap so it can be uploaded ahead of
                // first drawing. An animated drawable uses its loader's first frame.
                if ((this.drawable instanceof BitmapDrawable)) {
                    ((BitmapDrawable)this.drawable).getBitmap().prepareToDraw();
                } else if ((this.drawable instanceof AnimatedFramesDrawable)) {
                    ((FrameLoader)((AnimatedFramesDrawable)this.drawable).state.frameLoader).firstFrame.prepareToDraw();
                }
                break;
            case 0:
                ((FrameLoader)((AnimatedFramesDrawable)this.drawable).state.frameLoader).firstFrame.prepareToDraw();
        }
    }

    @Override
    public final void recycle() {
        switch (this.type) {
            default:
                // Only kind 0 owns pooled buffers, so other kinds release nothing.
                break;
            case 0:
                AnimatedFramesDrawable localDrawable = (AnimatedFramesDrawable) this.drawable;
                // Stops the animation and flags the drawable as recycled before its loader is torn
                // down.
                localDrawable.stop();
                localDrawable.isRecycled = true;
                FrameLoader localLoader = (FrameLoader)localDrawable.state.frameLoader;
                RequestManager requestManager = localLoader.requestManager;
                localLoader.callbacks.clear();
                // firstFrame is returned to the bitmap pool and then nulled, so a second recycle
                // cannot put the same bitmap back twice.
                if (localLoader.firstFrame != null)
                {
                    localLoader.bitmapPool.put(localLoader.firstFrame);
                    localLoader.firstFrame = null;
                }
                // Frame loading is marked as stopped before the current, next and pending frame
                // requests are cleared through the request manager.
                localLoader.isRunning = false;
                if (localLoader.current != null)
                {
                    requestManager.clear(localLoader.current);
                    localLoader.current = null;
                }
                if (localLoader.next != null)
                {
                    requestManager.clear(localLoader.next);
                    localLoader.next = null;
                }
                if (localLoader.pendingTarget != null)
                {
                    requestManager.clear(localLoader.pendingTarget);
                    localLoader.pendingTarget = null;
                }
                FrameDecoder localDecoder = localLoader.decoder;
                MultiRoleHelper localMultiRoleHelper = localDecoder.helper;
                localDecoder.header = null;
                byte[] arrayOfByte = localDecoder.mainPixels;
                if (arrayOfByte != null) {
                    // The decoder's byte and int arrays go back to the array pool held as the
                    // helper's delegate, while the previous frame bitmap goes to the bitmap pool
                    // held as its owner.
                    ArrayPool localPool = (ArrayPool)localMultiRoleHelper.delegate;
                    localPool.put(arrayOfByte);
                }
                int[] arrayOfInt = localDecoder.mainScratch;
                if (arrayOfInt != null) {
                    ArrayPool localPool2 = (ArrayPool)localMultiRoleHelper.delegate;
                    localPool2.put(arrayOfInt);
                }
                Bitmap localBitmap = localDecoder.previousImage;
                if (localBitmap != null) {
                    BitmapPool localCache = (BitmapPool)localMultiRoleHelper.owner;
                    localCache.put(localBitmap);
                }
                localDecoder.previousImage = null;
                localDecoder.rawData = null;
                localDecoder.firstFrameTransparent = null;
                byte[] localObject = localDecoder.block;
                if (localObject != null) {
                    ArrayPool localPool3 = (ArrayPool)localMultiRoleHelper.delegate;
                    localPool3.put(localObject);
                }
                // Marks the loader as cleared once every pool return and reference reset above has
                // run.
                localLoader.isCleared = true;
        }
    }
}
