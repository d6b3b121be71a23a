package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

/** An arc of the oval bounded by left, top, right, bottom, from startAngle over sweepAngle degrees. */
public final class ArcOperation extends PathOperation {
    public final RectF bounds;
    public float startAngle;
    public float sweepAngle;

    public ArcOperation(float left, float top, float right, float bottom) {
        this.bounds = new RectF(left, top, right, bottom);
    }

    @Override
    public void applyToPath(Matrix transform, Path path) {
        // The operation's own matrix is overwritten with the inverse.
        Matrix inverse = this.matrix;
        transform.invert(inverse);
        // Mapping the path back lets the arc bounds apply in untransformed space. If transform
        // cannot be inverted, the inverse keeps its old contents.
        path.transform(inverse);
        path.arcTo(bounds, startAngle, sweepAngle, false);
        path.transform(transform);
    }
}
