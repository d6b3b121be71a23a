/*
 * Runnable that passes a URI and an ImageView to one of three ImageViewUtils loaders chosen by
 * mode, so the load can be posted to another thread or queue.
 */
package unnamed;

import android.net.Uri;
import android.widget.ImageView;

import com.applovin.impl.sdk.utils.ImageViewUtils;

public final class ImageLoadTask implements Runnable {

    public final int mode;
    public final Uri uri;
    public final ImageView view;

    public ImageLoadTask(ImageView imageView, Uri uri, int mode) {
        this.mode = mode;
        this.view = imageView;
        this.uri = uri;
    }

    /**
     * Fixes mode 1, so run calls f.
     */
    public ImageLoadTask(Uri spotImageUri, ImageView spotImageView) {
        mode = 1;
        this.uri = spotImageUri;
        this.view = spotImageView;
    }

    @Override
    public void run() {
        int mode = this.mode;
        ImageView view = this.view;
        Uri uri = this.uri;
        // Mode 0 goes to d, 1 to f, and any other value to c.
        switch (mode) {
            case 0:
                ImageViewUtils.d(uri, view);
                return;
            case 1:
                ImageViewUtils.f(uri, view);
                return;
            default:
                ImageViewUtils.c(uri, view);
                return;
        }
    }

}
