/*
 * Binds the login screen's top bar by mapping its root view's tree once in the constructor and
 * keeping the content ConstraintLayout as a field.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.all.social.video.downloader.R;

/** The binding of layout_login_topbar, the login screen's top bar. */
public final class LayoutLoginTopbarBinding extends BaseViewHolder {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id's value is its slot in the array mapBindings returns, and contentView is read
        // from slot 1, so this entry must keep index 1.
        sViewsWithIds.put(R.id.layout_topbar_content, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
    }

    public final ConstraintLayout contentView;

    public LayoutLoginTopbarBinding(View root, int localFieldCount, BindingComponent component) {
        super(root, localFieldCount, component);
        this.contentView = (ConstraintLayout) mapBindings(root, 5, null, sViewsWithIds)[1];
    }
}
