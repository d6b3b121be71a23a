package unnamed;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;

/** A registered result callback with the contract that parses its results. */
public final class CallbackRecord {
    /**
     * These are raw types, so nothing checks that the contract's output matches what the callback
     * accepts.
     */
    public final ActivityResultContract contract;
    public final ActivityResultCallback callback;

    public CallbackRecord(ActivityResultContract contract, ActivityResultCallback callback) {
        this.contract = contract;
        this.callback = callback;
    }
}
