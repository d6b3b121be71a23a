/*
 * Holds the views of the shop dialog: a close button, three plan options, a content area, a
 * progress frame, four feature frames, and the privacy and terms texts. The class is abstract, so
 * inflate returns the concrete binding that DataBindingUtil creates for dialog_shop. The four
 * getFeature methods return the feature frames by number and add no logic of their own.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.all.social.video.downloader.R;

/** The binding of dialog_shop (its implementation is DialogShopBinding2). */
public abstract class DialogShopBinding extends BaseViewHolder {
    public final ImageView closeButton;
    /**
     * The monthly, one-time and free-trial options are typed as plain View, so only View methods
     * can be called on them without a cast.
     */
    public final View monthlyOption;
    public final View oneTimeOption;
    public final ConstraintLayout contentLayout;
    public final View freeTrialOption;
    /**
     * progressBar is a FrameLayout, not a ProgressBar widget, so it has no progress methods.
     */
    public final FrameLayout progressBar;
    public final FrameLayout frameItem1;
    public final FrameLayout frameItem2;
    public final FrameLayout frameItem3;
    public final FrameLayout frameItem4;
    public final TextView privacyButton;
    public final TextView termsText;
    public final TextView privacyText;

    protected DialogShopBinding(Object component, View root, ImageView closeButton, View monthlyOption, View oneTimeOption,
            ConstraintLayout contentLayout, View freeTrialOption, FrameLayout progressBar, FrameLayout frameItem1,
            FrameLayout frameItem2, FrameLayout frameItem3, FrameLayout frameItem4, TextView privacyButton, TextView termsText,
            TextView privacyText) {
        // Here the component arrives as an Object and is passed on to the base as it is, together
        // with the root and 0.
        super(root, 0, component);
        this.closeButton = closeButton;
        this.monthlyOption = monthlyOption;
        this.oneTimeOption = oneTimeOption;
        this.contentLayout = contentLayout;
        this.freeTrialOption = freeTrialOption;
        this.progressBar = progressBar;
        this.frameItem1 = frameItem1;
        this.frameItem2 = frameItem2;
        this.frameItem3 = frameItem3;
        this.frameItem4 = frameItem4;
        this.privacyButton = privacyButton;
        this.termsText = termsText;
        this.privacyText = privacyText;
    }

    // The four feature rows, as the shop screen names them.
    public FrameLayout getFeature1() {
        return frameItem1;
    }

    public FrameLayout getFeature2() {
        return frameItem2;
    }

    public FrameLayout getFeature3() {
        return frameItem3;
    }

    public FrameLayout getFeature4() {
        return frameItem4;
    }

    public static DialogShopBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the view joins root at once. The concrete subclass is returned
        // as this abstract type.
        return DataBindingUtil.inflate(inflater, R.layout.dialog_shop, root, attachToRoot);
    }
}
