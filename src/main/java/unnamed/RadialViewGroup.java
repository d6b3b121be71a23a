/*
 * Base ConstraintLayout with a fully rounded MaterialShapeDrawable background, filled white by
 * default, and a stroke width read from styled attributes. Adding or removing a child reposts
 * updateRunnable. Because pending runs are removed first, several changes in a row leave at most
 * one update queued. Subclasses supply setup, which runs once inflation finishes.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.all.social.video.downloader.R;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.util.WeakHashMap;

public abstract class RadialViewGroup extends ConstraintLayout {
    public final MaterialShapeDrawable shapeDrawable;
    public final UpdateRunnable updateRunnable;
    public int strokeWidth;

    public RadialViewGroup(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.materialClockStyle);
        LayoutInflater.from(context).inflate(R.layout.material_radial_view_group, this);
        this.shapeDrawable = new MaterialShapeDrawable();
        ShapeAppearanceModel.Builder builder = this.shapeDrawable.getShapeAppearanceModel().toBuilder();
        // A ratio of 0.5 makes each corner radius half of the shorter side: a 100x60 view gets
        // radius 30, and a square view becomes a circle.
        RelativeCornerSize relativeCornerSize = new RelativeCornerSize(0.5f);
        builder.setTopLeftCornerSize(relativeCornerSize);
        builder.setTopRightCornerSize(relativeCornerSize);
        builder.setBottomRightCornerSize(relativeCornerSize);
        builder.setBottomLeftCornerSize(relativeCornerSize);
        this.shapeDrawable.setShapeAppearanceModel(builder.build());
        // -1 is the ARGB int 0xFFFFFFFF, opaque white.
        this.shapeDrawable.setFillColor(ColorStateList.valueOf(-1));
        MaterialShapeDrawable background = this.shapeDrawable;
        WeakHashMap weakHashMap = ViewCompatHelper.viewMap;
        this.setBackground(background);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.RadialViewGroup, R.attr.materialClockStyle, 0);
        // The stroke width defaults to 0 px when the attribute is unset.
        this.strokeWidth = typedArray.getDimensionPixelSize(0, 0);
        this.updateRunnable = new UpdateRunnable(this, 7);
        // The TypedArray is recycled only after the stroke width is read; it must not be used
        // afterwards.
        typedArray.recycle();
    }

    @Override
    public final void addView(View view, int n, ViewGroup.LayoutParams layoutParams) {
        super.addView(view, n, layoutParams);
        // -1 is View.NO_ID. Each child is given a generated id so that constraints can refer to
        // it.
        if (view.getId() == -1) {
            WeakHashMap weakHashMap = ViewCompatHelper.viewMap;
            view.setId(View.generateViewId());
        }
        Handler handler = this.getHandler();
        // getHandler returns null while the view is detached, and the update is then skipped.
        if (handler != null) {
            handler.removeCallbacks(this.updateRunnable);
            handler.post(this.updateRunnable);
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.setup();
    }

    @Override
    public final void onViewRemoved(View view) {
        super.onViewRemoved(view);
        Handler handler = this.getHandler();
        if (handler != null) {
            handler.removeCallbacks(this.updateRunnable);
            handler.post(this.updateRunnable);
        }
    }

    public abstract void setup();

    /**
     * Changing the background colour recolours the shape's fill instead of replacing the
     * background, so the rounded shape is kept.
     */
    @Override
    public final void setBackgroundColor(int n) {
        this.shapeDrawable.setFillColor(ColorStateList.valueOf(n));
    }
}
