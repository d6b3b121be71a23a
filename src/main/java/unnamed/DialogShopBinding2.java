/*
 * View binding for a shop dialog layout that looks up the layout's views once and binds no data of
 * its own. The public constructor has BaseViewHolder.mapBindings fill a 22-slot array, using
 * viewIndexes to place views by id. The private constructor passes the needed slots to
 * DialogShopBinding and clears the tags on the tagged views. dirtyFlags is guarded by the instance
 * lock and set to 1 just before requestRebind; executeBindings only resets it, so
 * hasPendingBindings reads true until that first pass runs.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.all.social.video.downloader.R;

public final class DialogShopBinding2 extends DialogShopBinding {
    /**
     * Maps view ids to slot numbers 7 to 21; slots 0 to 6 have no entry in this map.
     */
    public static final SparseIntArray viewIndexes;
    public long dirtyFlags;
    public final FrameLayout mboundView0;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexes = sparseIntArray;
        sparseIntArray.put(R.id.layout_shop_free_trial, 7);
        sparseIntArray.put(R.id.btn_shop_item_1, 8);
        sparseIntArray.put(R.id.btn_shop_item_2, 9);
        sparseIntArray.put(R.id.iap_term_content, 10);
        sparseIntArray.put(R.id.tv_subs_term, 11);
        sparseIntArray.put(R.id.layout_terms_privacy, 12);
        sparseIntArray.put(R.id.tv_terms_and_conditions, 13);
        sparseIntArray.put(R.id.tv_privacy_policy, 14);
        sparseIntArray.put(R.id.tv_term_of_iap, 15);
        sparseIntArray.put(R.id.iap_header_1, 16);
        sparseIntArray.put(R.id.btn_close, 17);
        sparseIntArray.put(R.id.iap_content_title, 18);
        sparseIntArray.put(R.id.iap_content_feature, 19);
        sparseIntArray.put(R.id.shop_feature_row_1, 20);
        sparseIntArray.put(R.id.purchase_indicator, 21);
    }

    public DialogShopBinding2(View view) {
        this(view, BaseViewHolder.mapBindings(view, 22, null, viewIndexes));
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is written to any view; clearing the flags is the whole pass.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    private DialogShopBinding2(View view, Object[] bindings) {
        super(null, view, (ImageView) bindings[17], (View) bindings[8], (View) bindings[9], (ConstraintLayout) bindings[1], (View) bindings[7], (FrameLayout) bindings[21], (FrameLayout) bindings[2], (FrameLayout) bindings[3], (FrameLayout) bindings[4], (FrameLayout) bindings[5], (TextView) bindings[14], (TextView) bindings[15], (TextView) bindings[13]);
        // Held at -1 while construction runs, then set to 1 just before requestRebind so a pending
        // pass is reported.
        this.dirtyFlags = -1L;
        this.contentLayout.setTag(null);
        FrameLayout frameLayout = (FrameLayout) bindings[0];
        this.mboundView0 = frameLayout;
        frameLayout.setTag(null);
        ((LinearLayout) bindings[6]).setTag(null);
        this.frameItem1.setTag(null);
        this.frameItem2.setTag(null);
        this.frameItem3.setTag(null);
        this.frameItem4.setTag(null);
        setRootTag(view);
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
