package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.all.social.video.downloader.R;

/** The binding of popup_confirm_quit_app (its implementation is PopupConfirmQuitAppBinding). */
public abstract class QuitAppPopupBinding extends BaseViewHolder {
    public final Button cancelButton;
    public final Button exitButton;
    public final FrameLayout adContainer;

    protected QuitAppPopupBinding(Object component, View root, Button cancelButton, Button exitButton, FrameLayout adContainer) {
        super(root, 0, component);
        this.cancelButton = cancelButton;
        this.exitButton = exitButton;
        this.adContainer = adContainer;
    }

    /** The native ad's container: the same view as adContainer. */
    public FrameLayout getContainer() {
        return adContainer;
    }

    public static QuitAppPopupBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.popup_confirm_quit_app, null, false);
    }
}
