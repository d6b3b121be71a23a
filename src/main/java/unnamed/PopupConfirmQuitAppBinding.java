package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.all.social.video.downloader.R;

/** The implementation of QuitAppPopupBinding, built by DataBinderMapperImpl. */
public final class PopupConfirmQuitAppBinding extends QuitAppPopupBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvMessage, 1);
        sViewsWithIds.put(R.id.adContainer, 3);
        sViewsWithIds.put(R.id.btnExit, 4);
        sViewsWithIds.put(R.id.btnCancel, 5);
    }

    public PopupConfirmQuitAppBinding(BindingComponent component, View root, Button cancelButton, Button exitButton,
            FrameLayout adContainer) {
        super(component, root, cancelButton, exitButton, adContainer);
    }
}
