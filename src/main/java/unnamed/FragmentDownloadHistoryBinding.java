/*
 * Holds the views of the download-history screen as final fields and inflates that layout through
 * data binding. The subclass supplies the id table and passes each view up through the protected
 * constructor, and getAdsView hands out the root container under a second name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.all.social.video.downloader.R;

/** The binding of fragment_download_history (its implementation is FragmentDownloadHistoryBinding2). */
public abstract class FragmentDownloadHistoryBinding extends BaseViewHolder {
    public final FrameLayout rootView;
    public final ImageView backButton;
    public final AppCompatImageView optionsButton;
    public final ImageView shopButton;
    public final ImageView tutorialButton;
    public final RecyclerView recyclerView;

    /**
     * The superclass constructor runs first, as Java requires, so these fields are still null
     * until it returns.
     */
    protected FragmentDownloadHistoryBinding(Object component, View root, FrameLayout rootView, ImageView backButton,
            AppCompatImageView optionsButton, ImageView shopButton, ImageView tutorialButton, RecyclerView recyclerView) {
        super(root, 0, component);
        this.rootView = rootView;
        this.backButton = backButton;
        this.optionsButton = optionsButton;
        this.shopButton = shopButton;
        this.tutorialButton = tutorialButton;
        this.recyclerView = recyclerView;
    }

    /** The ad container (the same view as rootView), hidden for premium users. */
    public FrameLayout getAdsView() {
        return rootView;
    }

    /**
     * DataBindingUtil infers the binding type from the assignment, and attachToRoot decides
     * whether the inflated view is added to root.
     */
    public static FragmentDownloadHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_download_history, root, attachToRoot);
    }
}
