/*
 * Implements the ViewUtilsBase view operations used by transitions. Every method delegates to
 * RenderingCompat, except setTransitionAlpha, which calls the View method directly. They cover
 * transition alpha and visibility, setting view bounds, and mapping a Matrix between a view's
 * local coordinates and global ones.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;

public final class ViewUtilsImpl extends ViewUtilsBase {
    @Override
    public final float getTransitionAlpha(View view) {
        return RenderingCompat.getTransitionAlpha(view);
    }

    @Override
    public final void setTransitionAlpha(View view, float f) {
        view.setTransitionAlpha(f);
    }

    @Override
    public final void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        RenderingCompat.setViewBounds(view, left, top, right, bottom);
    }

    @Override
    public final void setTransitionVisibility(View view, int visibility) {
        RenderingCompat.setTransitionVisibility(visibility, view);
    }

    @Override
    public final void transformMatrixToGlobal(View view, Matrix matrix) {
        RenderingCompat.transformToGlobal(view, matrix);
    }

    @Override
    public final void transformMatrixToLocal(ViewGroup viewGroup, Matrix matrix) {
        RenderingCompat.transformToLocal(viewGroup, matrix);
    }
}
