package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import com.all.social.video.downloader.R;

/** The binding of indicator_progress_dialog: a progress indicator and nothing to bind. */
public final class IndicatorProgressDialogBinding extends BaseViewHolder {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // progressBar is the only view id this binding records.
        sViewsWithIds.put(R.id.progressBar, 1);
    }

    public IndicatorProgressDialogBinding(View root, int localFieldCount, BindingComponent component) {
        super(root, localFieldCount, component);
    }
}
