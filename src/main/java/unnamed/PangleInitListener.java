/*
 * Passes the outcome of an SDK initialization to a mediation InitializationCompleteCallback.
 * Success passes straight through. Failure is logged as a warning with the full error text but
 * reported to the callback by its message only.
 */
package unnamed;

import android.util.Log;

import com.google.ads.mediation.pangle.PangleMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;

public final class PangleInitListener implements InitializationListener {
    public final InitializationCompleteCallback callback;

    public PangleInitListener(InitializationCompleteCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onInitializeFailed(AdError adError) {
        Log.w(PangleMediationAdapter.TAG, adError.toString());
        this.callback.onInitializationFailed(adError.getMessage());
    }

    @Override
    public final void onInitializeSuccess() {
        this.callback.onInitializationSucceeded();
    }
}
