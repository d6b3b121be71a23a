package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the app's layout bindings (androidx ViewDataBinding). The layouts carry no binding
 * expressions, so a rebind only clears the dirty flags.
 */
public abstract class BaseViewHolder extends ViewDataBinding {
    public long mDirtyFlags;

    protected BaseViewHolder(View root, int localFieldCount, Object bindingComponent) {
        super(bindingComponent, root, localFieldCount);
    }

    /** Collects the tagged root and the views whose ids are in viewsWithIds, by their index. */
    public static Object[] mapBindings(View root, int numBindings, Object includes, SparseIntArray viewsWithIds) {
        // includes must be an IncludedLayouts or null. Anything else throws ClassCastException.
        return ViewDataBinding.mapBindings(null, root, numBindings, (IncludedLayouts) includes, viewsWithIds);
    }

    @Override
    public void setRootTag(View view) {
        super.setRootTag(view);
    }

    @Override
    public void requestRebind() {
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        // Every access to mDirtyFlags holds this object's lock.
        synchronized (this) {
            // Flag 1 marks everything dirty. hasPendingBindings reports true until executeBindings
            // clears it.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reporting no change means that observable field changes never trigger a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is recognized, so every setVariable call is ignored.
        return false;
    }
}
