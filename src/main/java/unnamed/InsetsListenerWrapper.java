/*
 * Adapts a platform insets callback to an androidx compat listener: it wraps the incoming insets,
 * lets the compat listener transform them, then unwraps the result back to platform insets.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/** Platform insets listener that hands the insets to a compat listener and returns its answer. */
public final class InsetsListenerWrapper implements View.OnApplyWindowInsetsListener {
    public final View view;
    /**
     * The stored view is not read in the callback, which uses the v passed in at call time.
     */
    public final OnApplyWindowInsetsListener listener;

    public InsetsListenerWrapper(View view, OnApplyWindowInsetsListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        WindowInsetsCompat compat = WindowInsetsCompat.toWindowInsetsCompat(insets, v);
        return listener.onApplyWindowInsets(v, compat).toWindowInsets();
    }
}
