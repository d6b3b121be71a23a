/*
 * Binds the media detail dialog. The constructor stores a close button and six text views for the
 * file's path, URL, type, duration, size and title. inflate builds the binding from
 * dialog_media_info_detail through DataBindingUtil.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.all.social.video.downloader.R;

/** The binding of dialog_media_info_detail: a close button and the file's details. */
public class DialogMediaInfoDetailBinding extends BaseViewHolder {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The indices skip 3 and 4, and no id in this map is paired with either of them.
        sViewsWithIds.put(R.id.btnClose, 1);
        sViewsWithIds.put(R.id.tvPath, 2);
        sViewsWithIds.put(R.id.tvUrl, 5);
        sViewsWithIds.put(R.id.tvType, 6);
        sViewsWithIds.put(R.id.tvDuration, 7);
        sViewsWithIds.put(R.id.tvSize, 8);
        sViewsWithIds.put(R.id.tvTitle, 9);
    }

    /**
     * actionButton receives the layout's btnClose view.
     */
    public final ImageButton actionButton;
    public final TextView textDuration;
    public final TextView textPath;
    public final TextView textSize;
    public final TextView textTitle;
    public final TextView textType;
    public final TextView textUrl;

    public DialogMediaInfoDetailBinding(BindingComponent component, View root, ImageButton actionButton, TextView textDuration,
            TextView textPath, TextView textSize, TextView textTitle, TextView textType, TextView textUrl) {
        super(root, 0, component);
        this.actionButton = actionButton;
        this.textDuration = textDuration;
        this.textPath = textPath;
        this.textSize = textSize;
        this.textTitle = textTitle;
        this.textType = textType;
        this.textUrl = textUrl;
    }

    /** The text view that takes the whole description of the media: the title view. */
    public TextView getMediaTextView() {
        return textTitle;
    }

    public static DialogMediaInfoDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil inflates the layout and returns the binding for it. With attachToRoot
        // true, the inflated view is also added to root.
        return DataBindingUtil.inflate(inflater, R.layout.dialog_media_info_detail, root, attachToRoot);
    }
}
