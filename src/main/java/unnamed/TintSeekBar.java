/*
 * SeekBar that checks for an AppCompat theme and has a SeekBarHelper load a tick-mark drawable
 * from the same default style. It then keeps that drawable's state in step with the view and
 * paints it after the bar.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.widget.ThemeUtils;

import com.all.social.video.downloader.R;

public final class TintSeekBar extends SeekBar {
    public final SeekBarHelper seekBarHelper;

    public TintSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.seekBarStyle);
        ThemeUtils.checkAppCompatTheme(this, getContext());
        SeekBarHelper helper = new SeekBarHelper(this);
        this.seekBarHelper = helper;
        helper.loadFromAttributes(attributeSet, R.attr.seekBarStyle);
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        SeekBarHelper helper = this.seekBarHelper;
        View view = helper.view;
        Drawable drawable = helper.tickMark;
        // setState returns true only when the new state changes the drawable, so the view redraws
        // only in that case.
        if (drawable != null && drawable.isStateful() && drawable.setState(view.getDrawableState())) {
            view.invalidateDrawable(drawable);
        }
    }

    @Override
    public final void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        SeekBarHelper helper = this.seekBarHelper;
        Drawable drawable = helper.tickMark;
        if (drawable != null) {
            // Ends any running state transition at once, matching the bar's own drawables.
            drawable.jumpToCurrentState();
        }
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super.onDraw, so the tick marks appear over what the bar has drawn.
        this.seekBarHelper.drawTickMarks(canvas);
    }
}
