/*
 * Binds the dialog shown when the daily download limit is reached. It passes a background, a
 * premium icon, two linear sections and a title view to its base holder, and inflates the layout
 * with no parent.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.all.social.video.downloader.R;

/** The binding of dialog_reach_limit_daily_download, built by DataBinderMapperImpl. */
public final class DialogReachLimitDailyDownloadBinding extends NativeAdViewHolder2 {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The indices used are 2, 5, 7, 8 and 9, and no id here is paired with the gaps between
        // them.
        sViewsWithIds.put(R.id.limit_bg, 2);
        sViewsWithIds.put(R.id.iv_premium, 5);
        sViewsWithIds.put(R.id.tv_limit_message, 7);
        sViewsWithIds.put(R.id.btn_remove_ads, 8);
        sViewsWithIds.put(R.id.btn_upgrade, 9);
    }

    public DialogReachLimitDailyDownloadBinding(BindingComponent component, View root, View background, ImageView iconView,
            LinearLayout headerView, LinearLayout bodyView, TextView titleView) {
        super(component, root, background, iconView, headerView, bodyView, titleView);
    }

    public static DialogReachLimitDailyDownloadBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root comes back detached, and the layout
        // params of its root element are not applied. The caller must place the view in a dialog
        // or window.
        return DataBindingUtil.inflate(inflater, R.layout.dialog_reach_limit_daily_download, null, false);
    }
}
