/*
 * Forwards both change and invalidation events from an Android data set to one DataSetAdapter.
 */
package unnamed;

import android.database.DataSetObserver;

public final class DataSetChangeObserver extends DataSetObserver {

    public final DataSetAdapter listener;

    public DataSetChangeObserver(DataSetAdapter listener) {
        this.listener = listener;
    }

    @Override
    public final void onChanged() {
        this.listener.dataSetChanged();
    }

    /**
     * Routed to the same call as onChanged, so the listener cannot tell the two apart.
     */
    @Override
    public final void onInvalidated() {
        this.listener.dataSetChanged();
    }
}
