/*
 * Corner size computed as a fraction of the shorter side of a rectangle; for example, ratio 0.25
 * on a 40x80 rectangle gives 10. Equality and hash depend only on the ratio, so two instances with
 * the same ratio compare equal.
 */
package unnamed;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

public final class RelativeCornerSize
implements CornerSize {
    public final float ratio;

    public RelativeCornerSize(float f) {
        this.ratio = f;
    }

    @Override
    public final float getCornerSize(RectF rectF) {
        return this.ratio * Math.min(rectF.width(), rectF.height());
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof RelativeCornerSize)) {
            return false;
        }
        if (this.ratio != ((RelativeCornerSize)object).ratio) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.ratio)});
    }
}
