/*
 * Holds the home screen's views as final fields, each set once by the protected constructor that a
 * subclass calls, and inflates the fragment_home layout through DataBindingUtil. Four getters
 * return the same view objects as fields, so the ad container, the account button and the download
 * list can each be reached through a second name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.all.social.video.downloader.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.video.downloader.view.URLInputView;

/** The binding of fragment_home (its implementation is FragmentHomeBinding). */
public abstract class HomeFragmentBinding extends BaseViewHolder {
    public final FrameLayout adContainer;
    public final RelativeLayout progressContainer;
    public final TextView progressText;
    public final ExtendedFloatingActionButton downloadButton;
    public final ExtendedFloatingActionButton pasteButton;
    public final ImageView accountButton;
    public final ImageView historyButton;
    public final ImageView menuButton;
    public final ImageView settingsButton;
    public final ImageView tutorialButton;
    public final RecyclerView downloadList;
    public final FrameLayout tutorialOverlay;
    public final URLInputView urlInput;

    protected HomeFragmentBinding(Object component, View root, FrameLayout adContainer, RelativeLayout progressContainer,
            TextView progressText, ExtendedFloatingActionButton downloadButton, ExtendedFloatingActionButton pasteButton,
            ImageView accountButton, ImageView historyButton, ImageView menuButton, ImageView settingsButton,
            ImageView tutorialButton, RecyclerView downloadList, FrameLayout tutorialOverlay, URLInputView urlInput) {
        // The 0 is the base's localFieldCount, as IndicatorProgressDialogBinding's constructor
        // names that argument.
        super(root, 0, component);
        this.adContainer = adContainer;
        this.progressContainer = progressContainer;
        this.progressText = progressText;
        this.downloadButton = downloadButton;
        this.pasteButton = pasteButton;
        this.accountButton = accountButton;
        this.historyButton = historyButton;
        this.menuButton = menuButton;
        this.settingsButton = settingsButton;
        this.tutorialButton = tutorialButton;
        this.downloadList = downloadList;
        this.tutorialOverlay = tutorialOverlay;
        this.urlInput = urlInput;
    }

    // Other names the code uses for the same views.
    public FrameLayout getAdsView() {
        return adContainer;
    }

    /**
     * getFbStatusIcon returns the same object as accountButton.
     */
    public ImageView getFbStatusIcon() {
        return accountButton;
    }

    public RecyclerView getDownloadsRecycler() {
        return downloadList;
    }

    /**
     * Both this getter and getDownloadsRecycler return downloadList, so an adapter or layout
     * manager set through one is seen through the other.
     */
    public RecyclerView getRecyclerView() {
        return downloadList;
    }

    /**
     * DataBindingUtil.inflate builds whatever binding is registered for fragment_home and casts it
     * to this type on return. If that binding is not a HomeFragmentBinding, the cast throws
     * ClassCastException. With attachToRoot true, the inflated tree is added to root.
     */
    public static HomeFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_home, root, attachToRoot);
    }
}
