/*
 * A Glide transformation that takes a context, an input resource and a target width and height,
 * and returns a resource.
 */
package unnamed;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import android.content.Context;

public interface ImageTransformer extends Transformation
{
    Resource transform(final Context context, final Resource input, final int width, final int height);
}
