/*
 * Binds the media file operations dialog, whose five text actions are play, info, open in, share
 * and delete, and passes all of them on to its base holder.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.all.social.video.downloader.R;

/** The binding of dialog_media_file_operation, built by DataBinderMapperImpl. */
public final class DialogMediaFileOperationBinding extends NativeAdViewHolder {
    /**
     * Pairs each view id of the layout with an index, here 1 to 5.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvPlay, 1);
        sViewsWithIds.put(R.id.tvInfo, 2);
        sViewsWithIds.put(R.id.tvOpenIn, 3);
        sViewsWithIds.put(R.id.tvShare, 4);
        sViewsWithIds.put(R.id.tvDelete, 5);
    }

    public DialogMediaFileOperationBinding(BindingComponent component, View root, TextView deleteView, TextView infoView,
            TextView openInView, TextView playView, TextView shareView) {
        // The views arrive in alphabetical order of their ids, not in the order of sViewsWithIds,
        // and reach the base in that same order.
        super(component, root, deleteView, infoView, openInView, playView, shareView);
    }
}
