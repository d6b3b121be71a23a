/*
 * Records a shape outline as two lists: operations, which buildPath replays in order into an
 * android Path, and shadowOperations, which also holds the connecting arcs at corners. A pen
 * position and heading (currentX, currentY, currentAngle) carry from one lineTo to the next.
 * Calling reset empties both lists and puts the pen at (0, startY) before a new shape.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

public final class ShapePathBuilder {
    public final ArrayList operations = new ArrayList();
    public final ArrayList shadowOperations = new ArrayList();
    public float currentAngle;
    public float currentX;
    public float currentY;
    public float endAngle;
    public float startY;

    public ShapePathBuilder() {
        reset(0.0f, 270.0f, 0.0f);
    }

    // A connecting shadow arc is only added for turns of at most 180 degrees.
    public final void turnTo(float angle) {
        float current = this.currentAngle;
        if (current != angle) {
            // Example: a heading of 270 turning to 0 gives (0 - 270 + 360) % 360 = 90, so a
            // 90-degree arc is added; turning from 0 to 270 gives 270 and is skipped.
            float sweep = (angle - current + 360.0f) % 360.0f;
            if (!(sweep > 180.0f)) {
                float x = this.currentX;
                float y = this.currentY;
                ArcOperation arc = new ArcOperation(x, y, x, y);
                arc.startAngle = this.currentAngle;
                arc.sweepAngle = sweep;
                ArcShadowOperation shadow = new ArcShadowOperation(arc);
                this.shadowOperations.add(shadow);
                // A skipped turn leaves currentAngle as it was; lineTo sets it afterwards either
                // way.
                this.currentAngle = angle;
                return;
            }
        }
    }

    public final void buildPath(Matrix matrix, Path path) {
        ArrayList operations = this.operations;
        int size = operations.size();
        for (int i = 0; i < size; i++) {
            ((PathOperation) operations.get(i)).applyToPath(matrix, path);
        }
    }

    public final void lineTo(float x, float y) {
        LineOperation line = new LineOperation();
        line.x = x;
        line.y = y;
        this.operations.add(line);
        // Built before currentX and currentY move, so the shadow starts at the previous point.
        LineShadowOperation shadow = new LineShadowOperation(line, this.currentX, this.currentY);
        float angle = shadow.angle() + 270.0f;
        float nextAngle = shadow.angle() + 270.0f;
        turnTo(angle);
        this.shadowOperations.add(shadow);
        this.currentAngle = nextAngle;
        this.currentX = x;
        this.currentY = y;
    }

    public final void reset(float startY, float angle, float sweep) {
        this.startY = startY;
        this.currentX = 0.0f;
        this.currentY = startY;
        this.currentAngle = angle;
        // Example: the constructor's reset(0, 270, 0) gives endAngle 270 with the pen at (0, 0).
        this.endAngle = (angle + sweep) % 360.0f;
        this.operations.clear();
        this.shadowOperations.clear();
    }
}
