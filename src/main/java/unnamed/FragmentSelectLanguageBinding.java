/*
 * Binds the language-picker layout in one concrete class: its own static id table, the three views
 * as final fields, and inflate, which creates the binding through data binding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.all.social.video.downloader.R;

/** The binding of fragment_select_language: the language list, the done button and the ad container. */
public class FragmentSelectLanguageBinding extends BaseViewHolder {
    /**
     * Four ids map to 1, 3, 4 and 5; the field is declared before the static block, so it is
     * created before the puts run.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layout_header, 1);
        sViewsWithIds.put(R.id.btnDone, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.adContainer, 5);
    }

    public final FrameLayout container;
    public final ImageView doneButton;
    public final RecyclerView recyclerView;

    /**
     * The container, the done button and the list are stored only after the superclass constructor
     * returns.
     */
    public FragmentSelectLanguageBinding(BindingComponent component, View root, FrameLayout container, ImageView doneButton,
            RecyclerView recyclerView) {
        super(root, 0, component);
        this.container = container;
        this.doneButton = doneButton;
        this.recyclerView = recyclerView;
    }

    public static FragmentSelectLanguageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_select_language, root, attachToRoot);
    }
}
