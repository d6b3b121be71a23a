/*
 * Interface for objects that can hand back a ViewModelStore.
 */
package unnamed;

import androidx.lifecycle.ViewModelStore;

public interface ViewModelStoreOwner {
    public ViewModelStore getViewModelStore();
}
