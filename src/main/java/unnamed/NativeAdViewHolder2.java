/*
 * Abstract view holder. It passes its root view to the base with view type 0 and the binding
 * component, and keeps icon, title and two layout views as fields for subclasses to bind.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class NativeAdViewHolder2 extends BaseViewHolder {
    public static final int VIEW_TYPE = 0;
    public final View containerView;
    public final ImageView iconView;
    public final LinearLayout headerView;
    public final LinearLayout bodyView;
    public final TextView titleView;

    public NativeAdViewHolder2(BindingComponent itemAdapter, View containerView, View errorView, ImageView iconView, LinearLayout headerView, LinearLayout bodyView, TextView titleView) {
        super(containerView, VIEW_TYPE, itemAdapter);
        this.containerView = errorView;
        this.iconView = iconView;
        this.headerView = headerView;
        this.bodyView = bodyView;
        this.titleView = titleView;
    }
}
