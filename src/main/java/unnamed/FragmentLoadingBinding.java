package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.all.social.video.downloader.R;

/** The binding of fragment_loading (its implementation is FragmentLoadingBinding2). */
public abstract class FragmentLoadingBinding extends BaseViewHolder {
    public final TextView loadingText;

    protected FragmentLoadingBinding(Object component, View root, TextView loadingText) {
        super(root, 0, component);
        this.loadingText = loadingText;
    }

    /** The loading screen's header text: the same view as loadingText. */
    public TextView getTxtHeader() {
        return loadingText;
    }

    /**
     * With attachToRoot true, root must be non-null. The result is cast to FragmentLoadingBinding
     * on return.
     */
    public static FragmentLoadingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_loading, root, attachToRoot);
    }
}
