package unnamed;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.all.social.video.downloader.R;

/** A DataBinderMapper whose subclasses map a layout id and its root view to a binding. */
public abstract class LayoutBinderMapper extends DataBinderMapper {

    public abstract BaseViewHolder getDataBinderForLayout(int layoutId, View view);

    public abstract BaseViewHolder getDataBinderForViews(View[] views, int layoutId);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return getDataBinderForLayout(layoutId, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return getDataBinderForViews(views, layoutId);
    }

    /** Turns a root tag such as "layout/fragment_home_0" into its layout id, or 0. */
    @Override
    public int getLayoutId(String tag) {
        // 7 is the length of "layout/". A tag with no '_' after that prefix has no layout name and
        // maps to 0.
        if (tag == null || !tag.startsWith("layout/") || tag.lastIndexOf('_') < 7) {
            return 0;
        }
        try {
            // "layout/fragment_home_0" reads the field fragment_home of R.layout. An unknown name
            // throws and gives 0.
            return R.layout.class.getField(tag.substring(7, tag.lastIndexOf('_'))).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 has a name; every other id gives null.
        return localId == 0 ? "_all" : null;
    }
}
