package unnamed;

public interface ViewModelStoreOwner {
    /**
     * Implementations return the store that holds their view models.
     */
    public ViewModelStore getViewModelStore();
}
