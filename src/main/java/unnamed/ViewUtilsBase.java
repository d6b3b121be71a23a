/*
 * Abstract view operations that transitions call, so each platform level can supply its own way to
 * read and set alpha, bounds, visibility and matrices.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;

/** The view operations that transitions need (androidx.transition ViewUtilsBase). */
public abstract class ViewUtilsBase {
    public abstract float getTransitionAlpha(View view);

    public abstract void setTransitionAlpha(View view, float alpha);

    public abstract void setLeftTopRightBottom(View view, int left, int top, int right, int bottom);

    public abstract void setTransitionVisibility(View view, int visibility);

    /**
     * The global form maps a view's coordinates into the window's, and the local form maps the
     * other way for a view group.
     */
    public abstract void transformMatrixToGlobal(View view, Matrix matrix);

    public abstract void transformMatrixToLocal(ViewGroup viewGroup, Matrix matrix);
}
