/*
 * Supplies the concrete binding for the download-history layout: a static table from view id to a
 * small integer, and a constructor that narrows the component to BindingComponent and forwards
 * every view to the parent.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.all.social.video.downloader.R;

/** The implementation of FragmentDownloadHistoryBinding, built by DataBinderMapperImpl. */
public final class FragmentDownloadHistoryBinding2 extends FragmentDownloadHistoryBinding {
    /**
     * Declared before the static block, so it exists when the puts run; no value in it is 0, which
     * SparseIntArray.get returns for an absent id.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layout_header, 1);
        sViewsWithIds.put(R.id.btnBack, 3);
        sViewsWithIds.put(R.id.btnShop, 5);
        sViewsWithIds.put(R.id.btnTutorial, 6);
        sViewsWithIds.put(R.id.btnOptions, 7);
        sViewsWithIds.put(R.id.recyclerView, 8);
        sViewsWithIds.put(R.id.adContainer, 9);
    }

    public FragmentDownloadHistoryBinding2(BindingComponent component, View root, FrameLayout rootView, ImageView backButton,
            AppCompatImageView optionsButton, ImageView shopButton, ImageView tutorialButton, RecyclerView recyclerView) {
        super(component, root, rootView, backButton, optionsButton, shopButton, tutorialButton, recyclerView);
    }
}
