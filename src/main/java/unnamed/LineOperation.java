package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

/** A straight line to (x, y). */
public final class LineOperation extends PathOperation {
    public float x;
    public float y;

    @Override
    public void applyToPath(Matrix transform, Path path) {
        // The line is added in shape coordinates, so the path is mapped back before and forward after.
        Matrix inverse = this.matrix;
        // The inverse goes into the reused matrix field. A transform that cannot be inverted
        // leaves that field as it was.
        transform.invert(inverse);
        path.transform(inverse);
        path.lineTo(x, y);
        path.transform(transform);
    }
}
