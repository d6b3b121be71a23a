/*
 * Holds the three views of the settings screen as final fields, filled in by a subclass's
 * constructor; inflate is the way to build one from the layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.all.social.video.downloader.R;

/** The binding of fragment_settings (its implementation is FragmentSettingsBinding). */
public abstract class SettingsBinding extends BaseViewHolder {
    public final FrameLayout container;
    public final ImageView removeAds;
    public final RecyclerView recyclerView;

    protected SettingsBinding(Object component, View root, FrameLayout container, ImageView removeAds, RecyclerView recyclerView) {
        super(root, 0, component);
        this.container = container;
        this.removeAds = removeAds;
        this.recyclerView = recyclerView;
    }

    /**
     * DataBindingUtil.inflate creates the generated subclass for fragment_settings; with
     * attachToRoot false, root only supplies layout params, so the caller adds the view itself.
     */
    public static SettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_settings, root, attachToRoot);
    }
}
