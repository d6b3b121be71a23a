package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifHeader;

import java.nio.ByteBuffer;

/**
 * Decodes the frames of an animation from its raw data. Its buffers come from, and go back to,
 * the helper's pools (delegate: arrays, owner: bitmaps).
 */
public final class FrameDecoder {
    public final MultiRoleHelper helper;
    public GifHeader header;
    public ByteBuffer rawData;
    public byte[] mainPixels;
    public int[] mainScratch;
    public byte[] block;
    public Bitmap previousImage;
    /**
     * Boxed, so it has three states: null until set, then true or false.
     */
    public Boolean firstFrameTransparent;

    public FrameDecoder(MultiRoleHelper helper) {
        // Only the helper is set here. The header, buffers and images start null.
        this.helper = helper;
    }
}
