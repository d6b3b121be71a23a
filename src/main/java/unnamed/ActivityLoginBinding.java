package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.databinding.ViewStubProxy;

import com.all.social.video.downloader.R;

/** The binding of activity_login: the top bar (an included layout), the close button and the WebView stub. */
public final class ActivityLoginBinding extends BaseViewHolder {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * 4 is the number of binding slots: the root plus three indexed views.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(4);

    static {
        // Slot 1 is the include inside root slot 0, bound as its own LayoutLoginTopbarBinding.
        sIncludes.setIncludes(0, new String[] {"layout_login_topbar"}, new int[] {1}, new int[] {R.layout.layout_login_topbar});
        // Views found by id only: slot 2 is the close button and slot 3 the WebView stub.
        sViewsWithIds.put(R.id.btnClose, 2);
        sViewsWithIds.put(R.id.webViewStub, 3);
    }

    public final LayoutLoginTopbarBinding toolbar;
    public final ImageView btnClose;
    public final StubProxy webViewStub;
    public View.OnClickListener clickHandler;

    public ActivityLoginBinding(View root) {
        // mapBindings fills an array of 4 slots, indexed as in the static block.
        this(root, mapBindings(root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityLoginBinding(View root, Object[] bindings) {
        super(root, 0, null);
        this.toolbar = (LayoutLoginTopbarBinding) bindings[1];
        this.btnClose = (ImageView) bindings[2];
        this.webViewStub = new StubProxy((ViewStub) bindings[3]);
        // Lets the layout inflated from the stub bind as part of this binding.
        this.webViewStub.setContainingBinding(this);
        // The root carries its binding, as generated bindings do, for the rebind on attach.
        setRootTag(root);
    }

    /** The handler of the screen's clicks; the close button reports to it. */
    public void setClickHandler(View.OnClickListener clickHandler) {
        this.clickHandler = clickHandler;
        // Replaces any earlier listener on the button. Passing null removes it.
        btnClose.setOnClickListener(clickHandler);
    }

    /** The WebView's stub, until it is inflated. */
    public static final class StubProxy extends ViewStubProxy {
        public StubProxy(ViewStub viewStub) {
            super(viewStub);
        }

        public ViewStub getStub() {
            // Null once the stub has been inflated and replaced.
            return getViewStub();
        }
    }
}
