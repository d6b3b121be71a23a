package unnamed;

import android.content.Context;

public interface ImageTransformer extends Transformer
{
    /**
     * Width and height give the requested output size.
     */
    Bitmap2 transform(final Context context, final Bitmap2 input, final int width, final int height);
}
