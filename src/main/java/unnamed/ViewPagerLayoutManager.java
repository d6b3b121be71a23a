/*
 * Linear layout manager for a ViewPager2. It sizes its off-screen layout space from the pager's
 * page limit, refuses child rectangle requests, and checks the pager's t during accessibility
 * calls.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class ViewPagerLayoutManager extends LinearLayoutManager {
    public final ViewPager2 pager;

    public ViewPagerLayoutManager(ViewPager2 viewPager) {
        super(viewPager.getContext());
        this.pager = viewPager;
    }

    @Override
    public void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraSpace) {
        ViewPager2 viewPager2 = this.pager;
        int offscreenPageLimit = viewPager2.getOffscreenPageLimit();
        // -1 is ViewPager2's default limit, so the default extra space applies.
        if (offscreenPageLimit == -1) {
            super.calculateExtraLayoutSpace(state, extraSpace);
            return;
        }
        // Lays out limit pages on each side. With a page size of 1080 and a limit of 2, 2160 extra
        // pixels go before and after.
        int pageSize = viewPager2.getPageSize() * offscreenPageLimit;
        extraSpace[0] = pageSize;
        extraSpace[1] = pageSize;
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView recyclerView, View view, Rect rect, boolean z, boolean z2) {
        // Always false, so a child asking to be shown never scrolls the pager.
        return false;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(RecyclerView.Recycler recycler, RecyclerView.State state, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(recycler, state, info);
        // Only checks that the pager's t is non-null, throwing NullPointerException otherwise.
        this.pager.t.getClass();
    }

    @Override
    public boolean performAccessibilityAction(RecyclerView.Recycler recycler, RecyclerView.State state, int action, Bundle bundle) {
        this.pager.t.getClass();
        return super.performAccessibilityAction(recycler, state, action, bundle);
    }
}
