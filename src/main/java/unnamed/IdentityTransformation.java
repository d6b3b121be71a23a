/*
 * A no-op image transformation shared through INSTANCE: it returns the input resource unchanged
 * and adds nothing to the disk cache key.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;
import android.content.Context;

import java.security.MessageDigest;

public final class IdentityTransformation implements ImageTransformer {

    public static final IdentityTransformation INSTANCE
            = new IdentityTransformation();

    /**
     * Writes no bytes into the digest.
     */
    @Override
    public final void updateDiskCacheKey(final MessageDigest messageDigest) {
    }

    @Override
    public final Resource transform(final Context context, final Resource resource, final int width, final int height) {
        return resource;
    }
}
