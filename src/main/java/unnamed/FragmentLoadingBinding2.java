/*
 * Supplies the concrete loading-screen binding: one view id mapped to 2, and a constructor that
 * passes the loading text to the parent.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.all.social.video.downloader.R;

/** The implementation of FragmentLoadingBinding, built by DataBinderMapperImpl. */
public final class FragmentLoadingBinding2 extends FragmentLoadingBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvLoading, 2);
    }

    /**
     * BindingComponent narrows the parent's Object parameter.
     */
    public FragmentLoadingBinding2(BindingComponent component, View root, TextView loadingText) {
        super(component, root, loadingText);
    }
}
