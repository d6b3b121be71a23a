/*
 * Animates a property along a Path; with the null converter, the property must take PointF values.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.util.Property;

public abstract class PathAnimators {
    public static <T, V> ObjectAnimator createPathAnimator(T obj, Property<T, V> property, Path path) {
        return ObjectAnimator.ofObject(obj, property, null, path);
    }
}
