package unnamed;

/** Publishes the download item the user clicked. */
public final class ItemClickHandler {
    /**
     * Created with null: no item is selected yet.
     */
    public final EventLiveData<DownloadItem> selectedItem = new EventLiveData<>(null);
}
