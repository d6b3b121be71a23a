/*
 * Ties one activity-result key in ActivityResultRegistry to its owner's lifecycle. On ON_START it
 * stores a CallbackRecord of the contract and callback under the key in records. It then delivers
 * results that were waiting for that key: first an already-parsed value from pendingResults, then
 * a raw ActivityResult from pendingBundle, which the contract parses. ON_STOP removes only the
 * record, and ON_DESTROY hands the key to unregister.
 */
package unnamed;

import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.os.BundleCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.LinkedHashMap;

public final class ActivityResultObserver implements LifecycleEventObserver {
    public final ActivityResultRegistry registry;
    public final String key;
    public final ActivityResultCallback callback;
    public final ActivityResultContract contract;

    public ActivityResultObserver(ActivityResultRegistry activityResultRegistry, String str, ActivityResultCallback activityResultCallback, ActivityResultContract activityResultContract) {
        this.registry = activityResultRegistry;
        this.key = str;
        this.callback = activityResultCallback;
        this.contract = activityResultContract;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwnerRef, Lifecycle.Event event) {
        Lifecycle.Event event2 = Lifecycle.Event.ON_START;
        ActivityResultRegistry activityResultRegistry = this.registry;
        String str = this.key;
        if (event2.equals(event)) {
            // The record goes in before the pending results are drained. If the key sits in both
            // stores, the callback fires twice, once per store.
            activityResultRegistry.records.put(str, new CallbackRecord(this.contract, this.callback));
            LinkedHashMap linkedHashMap = activityResultRegistry.pendingResults;
            if (linkedHashMap.containsKey(str)) {
                // remove reads and clears in one step, so a stored value is delivered once. A
                // stored null still reaches the callback because the check is containsKey.
                Object remove = linkedHashMap.remove(str);
                ActivityResultCallback activityResultCallback = this.callback;
                activityResultCallback.onActivityResult(remove);
            }
            // getParcelable returns null for an absent key, so parsing runs only when a raw result
            // is waiting.
            ActivityResult activityResultValue = BundleCompat.getParcelable(activityResultRegistry.pendingBundle, str, ActivityResult.class);
            if (activityResultValue != null) {
                Bundle bundle = activityResultRegistry.pendingBundle;
                bundle.remove(str);
                this.callback.onActivityResult(this.contract.parseResult(activityResultValue.getResultCode(), activityResultValue.getData()));
                return;
            }
            return;
        }
        Lifecycle.Event event3 = Lifecycle.Event.ON_STOP;
        if (event3.equals(event)) {
            activityResultRegistry.records.remove(str);
        } else if (Lifecycle.Event.ON_DESTROY.equals(event)) {
            activityResultRegistry.unregister(str);
        }
    }
}
