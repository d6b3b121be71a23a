package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

/** One step of a ShapePathBuilder path, replayed into a Path under a transform. */
public abstract class PathOperation {
    /**
     * Starts as identity; each operation owns its own instance.
     */
    public final Matrix matrix = new Matrix();

    public abstract void applyToPath(Matrix transform, Path path);
}
