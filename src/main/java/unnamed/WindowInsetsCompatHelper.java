/*
 * Static helpers connecting WindowInsetsCompat to the platform View insets calls, using view tags
 * to hold listeners.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.all.social.video.downloader.R;

public abstract class WindowInsetsCompatHelper {
    public static WindowInsetsCompat computeSystemInsets(View view, WindowInsetsCompat insets, Rect rect) {
        WindowInsets windowInsets = insets.toWindowInsets();
        // When the compat object has no platform insets behind it, rect is emptied and the input
        // comes back unchanged.
        if (windowInsets != null) {
            return WindowInsetsCompat.toWindowInsetsCompat(view.computeSystemWindowInsets(windowInsets, rect), view);
        }
        rect.setEmpty();
        return insets;
    }

    public static void setWindowInsetsListener(View view, OnApplyWindowInsetsListener insetsListener) {
        InsetsListenerWrapper wrapper;
        if (insetsListener != null) {
            wrapper = new InsetsListenerWrapper(view, insetsListener);
        } else {
            wrapper = null;
        }
        // Below API 30 the wrapper is also stored in a tag, and a null listener clears that tag.
        if (Build.VERSION.SDK_INT < 30) {
            view.setTag(R.id.tag_on_apply_window_listener, wrapper);
        }
        // A view marked for compat insets dispatch keeps its current platform listener.
        if (view.getTag(R.id.tag_compat_insets_dispatch) != null) {
            return;
        }
        if (wrapper != null) {
            view.setOnApplyWindowInsetsListener(wrapper);
        } else {
            // Without a listener, the one stored under the animation-callback tag is put back, and
            // that may be null.
            view.setOnApplyWindowInsetsListener((View.OnApplyWindowInsetsListener) view.getTag(R.id.tag_window_insets_animation_callback));
        }
    }

    public static void dispatchApplyWindowInsets(WindowInsets windowInsets, View view) {
        // Does nothing when no listener is stored under that tag.
        View.OnApplyWindowInsetsListener onApplyWindowInsetsListener = (View.OnApplyWindowInsetsListener) view.getTag(R.id.tag_window_insets_animation_callback);
        if (onApplyWindowInsetsListener != null) {
            onApplyWindowInsetsListener.onApplyWindowInsets(view, windowInsets);
        }
    }
}
