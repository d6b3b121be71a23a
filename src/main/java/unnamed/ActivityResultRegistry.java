package unnamed;

import android.os.Bundle;

import java.util.LinkedHashMap;

/**
 * The per-key state of androidx.activity's ActivityResultRegistry that ActivityResultObserver
 * works on: the registered callbacks, results parsed while no callback was registered, and raw
 * results restored from saved state.
 */
public class ActivityResultRegistry {
    public final LinkedHashMap<String, CallbackRecord> records = new LinkedHashMap<>();
    public final LinkedHashMap<String, Object> pendingResults = new LinkedHashMap<>();
    /**
     * Raw results restored from saved state, by key. They are kept apart from the parsed
     * pendingResults.
     */
    public final Bundle pendingBundle = new Bundle();

    /** Forgets the key: its callback and any result still waiting for it. */
    public void unregister(String key) {
        records.remove(key);
        pendingResults.remove(key);
        // All three stores are cleared, so nothing left for this key reaches a later registration
        // under the same key.
        pendingBundle.remove(key);
    }
}
