/*
 * Binds the tutorial layout in one concrete class: a static table of seven view ids, the matching
 * views as final fields, and inflate, which creates the binding through data binding. The class
 * only stores the views it is given and sets no text or pages itself.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager2.widget.ViewPager2;

import com.all.social.video.downloader.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/** The binding of fragment_tutorial: the pages, their dots, the texts, the next button and the ad container. */
public class FragmentTutorialBinding extends BaseViewHolder {
    /**
     * Here the integers are 1 to 7 with no gaps, one for each listed id.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
        sViewsWithIds.put(R.id.layout_content, 3);
        sViewsWithIds.put(R.id.tvDescription, 4);
        sViewsWithIds.put(R.id.dotsIndicator, 5);
        sViewsWithIds.put(R.id.btnNext, 6);
        sViewsWithIds.put(R.id.adContainer, 7);
    }

    public final FrameLayout adContainer;
    public final AppCompatTextView titleView;
    public final AppCompatTextView descriptionText;
    public final DotsIndicator dotsIndicator;
    public final RelativeLayout contentLayout;
    public final AppCompatTextView nextButton;
    public final ViewPager2 viewPager;

    /**
     * Seven views arrive in a fixed order and are assigned one to one after the superclass
     * constructor. Three of them share the type AppCompatTextView, so a call that swaps the title,
     * description or next view still compiles.
     */
    public FragmentTutorialBinding(BindingComponent component, View root, FrameLayout adContainer, AppCompatTextView titleView,
            AppCompatTextView descriptionText, DotsIndicator dotsIndicator, RelativeLayout contentLayout,
            AppCompatTextView nextButton, ViewPager2 viewPager) {
        super(root, 0, component);
        this.adContainer = adContainer;
        this.titleView = titleView;
        this.descriptionText = descriptionText;
        this.dotsIndicator = dotsIndicator;
        this.contentLayout = contentLayout;
        this.nextButton = nextButton;
        this.viewPager = viewPager;
    }

    public static FragmentTutorialBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_tutorial, root, attachToRoot);
    }
}
