package unnamed;

import java.util.List;

/** Publishes the finished downloads of the list. */
public final class DownloadListViewModel {
    /**
     * Starts as null, so observers see no list until one is published.
     */
    public final EventLiveData<List<DownloadItem>> finishedItems = new EventLiveData<>(null);
}
