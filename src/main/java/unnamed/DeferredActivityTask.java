/*
 * Deferred work done for a MaxAdManager: each run asks the manager for its activity only when it
 * executes, and does nothing when getActivity returns null. The two load modes also do nothing
 * while the shared adsDisabled flag is set.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Mode 0 reloads the app-open ad with the application context, mode 1 loads ads, and any other mode refreshes.
 */
public final class DeferredActivityTask implements Runnable {

    public final int mode;
    public final MaxAdManager owner;

    public DeferredActivityTask(MaxAdManager maxAdManager, int i) {
        this.mode = i;
        this.owner = maxAdManager;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        MaxAdManager maxAdManager = this.owner;
        switch (mode) {
            case 0:
                // Read when the task runs, not when it is posted, so setting adsDisabled in
                // between stops this load.
                if (!maxAdManager.adsDisabled.get()) {
                    Context context = maxAdManager.getActivity();
                    if (context != null) {
                        Context applicationContext = context.getApplicationContext();
                        // Throws NullPointerException on a null application context before any
                        // load starts.
                        applicationContext.getClass();
                        maxAdManager.loadAppOpenAd(applicationContext);
                    }
                }
                return;
            case 1:
                if (!maxAdManager.adsDisabled.get()) {
                    Activity activity = maxAdManager.getActivity();
                    if (activity != null) {
                        maxAdManager.loadAds(activity);
                    }
                }
                return;
            // Refresh does not check adsDisabled and runs whenever an activity is available.
            default:
                Activity activity2 = maxAdManager.getActivity();
                if (activity2 != null) {
                    maxAdManager.refresh(activity2);
                }
                return;
        }
    }
}
