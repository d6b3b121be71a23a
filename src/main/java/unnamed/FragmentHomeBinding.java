/*
 * Supplies the concrete binding for the home screen: a static table of fourteen view ids, each
 * mapped to a distinct integer, and a constructor that forwards the component, the root and
 * thirteen views to HomeFragmentBinding unchanged.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.all.social.video.downloader.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.video.downloader.view.URLInputView;

/** The implementation of HomeFragmentBinding, built by DataBinderMapperImpl. */
public final class FragmentHomeBinding extends HomeFragmentBinding {
    /**
     * Filled once when the class loads; the integers run 1 and 3 to 16, skipping 2 and 10, and put
     * would overwrite an earlier value if an id were repeated.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layout_header, 1);
        sViewsWithIds.put(R.id.btnAccount, 3);
        sViewsWithIds.put(R.id.layout_progress, 4);
        sViewsWithIds.put(R.id.tvProgress, 5);
        sViewsWithIds.put(R.id.btnMenu, 6);
        sViewsWithIds.put(R.id.btnTutorial, 7);
        sViewsWithIds.put(R.id.btnHistory, 8);
        sViewsWithIds.put(R.id.btnSettings, 9);
        sViewsWithIds.put(R.id.urlInputView, 11);
        sViewsWithIds.put(R.id.recyclerView, 12);
        sViewsWithIds.put(R.id.adContainer, 13);
        sViewsWithIds.put(R.id.tutorialOverlay, 14);
        sViewsWithIds.put(R.id.fab_download, 15);
        sViewsWithIds.put(R.id.fab_paste, 16);
    }

    /**
     * Arguments follow the parent's order, not the table's: adContainer comes first and urlInput
     * last. Views of the same type are easy to swap, so a new view must sit at the same position
     * here and in the super call.
     */
    public FragmentHomeBinding(BindingComponent component, View root, FrameLayout adContainer, RelativeLayout progressContainer,
            TextView progressText, ExtendedFloatingActionButton downloadButton, ExtendedFloatingActionButton pasteButton,
            ImageView accountButton, ImageView historyButton, ImageView menuButton, ImageView settingsButton,
            ImageView tutorialButton, RecyclerView downloadList, FrameLayout tutorialOverlay, URLInputView urlInput) {
        super(component, root, adContainer, progressContainer, progressText, downloadButton, pasteButton, accountButton,
                historyButton, menuButton, settingsButton, tutorialButton, downloadList, tutorialOverlay, urlInput);
    }
}
