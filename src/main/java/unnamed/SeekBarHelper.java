/*
 * Loads a seek bar's thumb and tick-mark drawables from styled attributes, then draws that tick
 * repeatedly along the track. drawTickMarks draws nothing until loadFromAttributes has stored a
 * tick in tickMark, and the tick is attached to the bar as its drawable callback.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.core.graphics.drawable.DrawableCompat;

import com.all.social.video.downloader.R;

/** Tick marks of a seek bar (appcompat's AppCompatSeekBarHelper): one drawable at every step. */
public final class SeekBarHelper {
    public final SeekBar view;
    public Drawable tickMark;

    public SeekBarHelper(SeekBar view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.AppCompatSeekBar, defStyleAttr, 0);
        Drawable thumb = a.getDrawable(R.styleable.AppCompatSeekBar_android_thumb);
        if (thumb != null) {
            view.setThumb(thumb);
        }
        Drawable tick = a.getDrawable(R.styleable.AppCompatSeekBar_tickMark);
        a.recycle();
        // Unhooks the previous tick so it no longer invalidates this bar.
        if (tickMark != null) {
            tickMark.setCallback(null);
        }
        tickMark = tick;
        if (tick != null) {
            tick.setCallback(view);
            DrawableCompat.setLayoutDirection(tick, view.getLayoutDirection());
            // A stateful tick takes the bar's current state at once, so it matches pressed or
            // disabled looks.
            if (tick.isStateful()) {
                tick.setState(view.getDrawableState());
            }
        }
        view.invalidate();
    }

    /** Draws the tick mark at each of the max + 1 positions along the track. */
    public void drawTickMarks(Canvas canvas) {
        if (tickMark == null) {
            return;
        }
        int count = view.getMax();
        // When max is 0 or 1, no ticks are drawn.
        if (count <= 1) {
            return;
        }
        int w = tickMark.getIntrinsicWidth();
        int h = tickMark.getIntrinsicHeight();
        // A negative intrinsic size gives a half-extent of 1; an intrinsic width of 10 gives
        // bounds from -5 to 5.
        int halfW = w >= 0 ? w / 2 : 1;
        int halfH = h >= 0 ? h / 2 : 1;
        tickMark.setBounds(-halfW, -halfH, halfW, halfH);
        // For example, width 220 with 10 padding per side and max 4 gives 200 / 4 = 50 px between
        // ticks.
        float spacing = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / (float) count;
        int saveCount = canvas.save();
        // Moves the origin to the track start at mid-height, so each tick is centred on its
        // position.
        canvas.translate(view.getPaddingLeft(), view.getHeight() / 2f);
        for (int i = 0; i <= count; i++) {
            tickMark.draw(canvas);
            canvas.translate(spacing, 0);
        }
        // Undoes every translation, leaving the caller's canvas as it was.
        canvas.restoreToCount(saveCount);
    }
}
