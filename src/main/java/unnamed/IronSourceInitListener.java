/*
 * Relays initialisation results from two listener interfaces to a mediation
 * InitializationCompleteCallback. onInitSuccess sets the adapter's shared isInitialized flag
 * before reporting success, while onInitializeSuccess reports success without setting it. A
 * failure forwards only the error's message.
 */
package unnamed;

import com.google.ads.mediation.ironsource.IronSourceMediationAdapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.ironsourceads.InitListener;

public final class IronSourceInitListener implements InitCallback, InitListener {
    public final InitializationCompleteCallback callback;

    public IronSourceInitListener(InitializationCompleteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onInitializeSuccess() {
        callback.onInitializationSucceeded();
    }

    @Override
    public void onInitFailed(IronSourceError error) {
        callback.onInitializationFailed(error.getErrorMessage());
    }

    @Override
    public void onInitSuccess() {
        IronSourceMediationAdapter.isInitialized.set(true);
        callback.onInitializationSucceeded();
    }
}
