package unnamed;

import androidx.datastore.preferences.SharedPreferencesMigrationKt;
import java.util.Set;

/** The marker set that asks a SharedPreferences migration to move every key (datastore's MIGRATE_ALL_KEYS). */
public final class MigrationKeys {
    /**
     * Passing this set, instead of named keys, migrates every key in the preferences file.
     */
    public static final Set<String> ALL = SharedPreferencesMigrationKt.getMIGRATE_ALL_KEYS();

    private MigrationKeys() {
    }
}
