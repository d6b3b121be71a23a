/*
 * WorkManager constraint controller for work that requires a metered network. It judges each
 * reported NetworkState as satisfied or not, and it reports a fixed scheduler limit of 7.
 */
package unnamed;

import android.os.Build;

import androidx.work.NetworkType;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;

public final class NetworkMeteredConstraintController extends ConstraintController {
    public static final String TAG;
    public final int schedulerLimit;

    static {
        String sg = Logger3.tagWithPrefix("NetworkMeteredCtrlr");
        TAG = sg;
    }

    public NetworkMeteredConstraintController(Trackers tracker) {
        super(tracker);
        tracker.getClass();
        this.schedulerLimit = 7;
    }

    @Override
    public final int getSchedulerLimit() {
        return schedulerLimit;
    }

    @Override
    public final boolean hasConstraint(WorkSpec workSpec) {
        // Only specs that require a metered network are handled by this controller.
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.METERED;
    }

    @Override
    public final boolean isConstrained(Object value) {
        NetworkState state = (NetworkState) value;
        state.getClass();
        if (Build.VERSION.SDK_INT < 26) {
            Logger3.get().debug(TAG,
                    "Metered network constraint is not supported before API 26, only checking for connected state.");
            return !state.isConnected();
        }
        // Returns true when the constraint is unmet. On API 26 or later, a connected but unmetered
        // network still counts as constrained, while on older versions only the connection
        // matters.
        return !state.isConnected() || !state.isMetered();
    }
}
