/*
 * Static wrapper that asks the platform whether a view is being laid out.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ViewLayoutUtils {
    public static boolean isInLayout(@NonNull View view) {
        return view.isInLayout();
    }
}
