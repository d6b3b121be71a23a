package unnamed;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

/**
 * Adapts the platform Animatable2 callback to DrawableAnimationCallback by forwarding start and
 * end events unchanged.
 */
public final class DrawableAnimationListener extends Animatable2.AnimationCallback {

    public final DrawableAnimationCallback delegate;

    public DrawableAnimationListener(DrawableAnimationCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onAnimationEnd(final Drawable drawable) {
        delegate.onAnimationEnd(drawable);
    }

    @Override
    public final void onAnimationStart(final Drawable drawable) {
        delegate.onAnimationStart(drawable);
    }
}
