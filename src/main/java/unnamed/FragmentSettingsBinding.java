/*
 * Supplies the concrete settings binding: four view ids mapped to 1, 3, 5 and 7, and a constructor
 * that forwards the container, the remove-ads button and the list to SettingsBinding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.all.social.video.downloader.R;

/** The implementation of SettingsBinding, built by DataBinderMapperImpl. */
public final class FragmentSettingsBinding extends SettingsBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.layout_header, 3);
        sViewsWithIds.put(R.id.btnRemoveAds, 5);
        sViewsWithIds.put(R.id.adContainer, 7);
    }

    /**
     * The list comes last here, although its id maps to 1 in the table.
     */
    public FragmentSettingsBinding(BindingComponent component, View root, FrameLayout container, ImageView removeAds,
            RecyclerView recyclerView) {
        super(component, root, container, removeAds, recyclerView);
    }
}
