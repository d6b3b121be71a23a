/*
 * Base view holder for a data-binding layout, holding five text views that the generated binding
 * subclass passes in. inflate builds it from the dialog_media_file_operation layout through
 * DataBindingUtil.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.all.social.video.downloader.R;

public abstract class NativeAdViewHolder extends BaseViewHolder {

    public static final int DEFAULT_FLAGS = 0;

    public final TextView headlineView;
    public final TextView bodyView;
    public final TextView callToActionView;
    public final TextView advertiserView;
    public final TextView priceView;

    public NativeAdViewHolder(BindingComponent component, View view, TextView headlineView, TextView bodyView, TextView callToActionView, TextView advertiserView, TextView priceView) {
        super(view, 0, component);
        this.headlineView = headlineView;
        this.bodyView = bodyView;
        this.callToActionView = callToActionView;
        this.advertiserView = advertiserView;
        this.priceView = priceView;
    }

    public static NativeAdViewHolder inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The generic result is inferred as NativeAdViewHolder, so if that layout's binding class
        // is not a subclass the call fails at run time with a ClassCastException; with
        // attachToRoot true the view is also added to root.
        return DataBindingUtil.inflate(inflater, R.layout.dialog_media_file_operation, root, attachToRoot);
    }
}
