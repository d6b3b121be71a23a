package unnamed;

import android.view.View;

/** The binding of activity_main, whose root is the fragment container. */
public final class ActivityMainBinding extends BaseViewHolder {
    /**
     * The root is kept as it is. This layout binds no views by id.
     */
    public ActivityMainBinding(View root) {
        super(root, 0, null);
    }
}
