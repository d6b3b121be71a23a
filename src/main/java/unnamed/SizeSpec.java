package unnamed;

import android.view.ViewGroup;

/** Material ExtendedFloatingActionButton's Size: the width, height, paddings and layout params of one state. */
public interface SizeSpec {
    int getWidth();

    int getHeight();

    /**
     * Start and end follow layout direction, not left and right.
     */
    int getPaddingStart();

    int getPaddingEnd();

    ViewGroup.LayoutParams getLayoutParams();
}
