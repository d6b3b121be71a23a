/*
 * Draw-time item decoration that does nothing unless the RecyclerView's adapter is a GridAdapter
 * and its layout manager a GridLayoutManager; only then does it take both from the view, checking
 * the adapter first.
 */
package unnamed;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GridItemDecoration extends RecyclerView.ItemDecoration
{
    @Override
    public final void onDraw(final Canvas canvas, final RecyclerView recyclerView, final RecyclerView.State state) {
        if (recyclerView.getAdapter() instanceof GridAdapter) {
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                final GridAdapter adapter = (GridAdapter)recyclerView.getAdapter();
                final GridLayoutManager gridLayoutManager = (GridLayoutManager)recyclerView.getLayoutManager();
                throw null;
            }
        }
    }
}
