/*
 * Lets a compat-style animation callback be registered on a platform Animatable2 drawable; the
 * wrapper keeps no state beyond its delegate.
 */
package unnamed;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

/**
 * Adapts the platform Animatable2 callback to Animatable2Compat's callback by forwarding start and
 * end events unchanged.
 */
public final class DrawableAnimationListener extends Animatable2.AnimationCallback {

    /**
     * Compat callback that receives each event with the same drawable it was given.
     */
    public final Animatable2Compat.AnimationCallback delegate;

    public DrawableAnimationListener(Animatable2Compat.AnimationCallback delegate) {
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
