/*
 * Collects Room migrations in a two-level index: each start version maps to a TreeMap from end
 * version to Migration, so the targets reachable from one version are sorted. A migration with the
 * same start and end as an earlier one replaces it, after a warning is logged. putValue stores a
 * RegisteredEntry in the same map under a String key and returns the entry it displaced, or null.
 */
package unnamed;

import android.util.Log;

import androidx.room.migration.Migration;

import java.util.LinkedHashMap;
import java.util.TreeMap;

public final class MigrationContainer {

    public final LinkedHashMap migrations;

    /**
     * Both branches create the same empty map, so n has no effect.
     */
    public MigrationContainer(int n) {
        switch (n) {
            default: {
                this.migrations = new LinkedHashMap();
                return;
            }
            case 1: {
                this.migrations = new LinkedHashMap();
            }
        }
    }

    public void addMigrations(Migration... migrationArray) {

        for (Migration migration : migrationArray) {
            int startVersion = migration.startVersion;
            int endVersion = migration.endVersion;
            Integer key = startVersion;

            Object object = this.migrations.get(key);

            if (object == null) {

                object = new TreeMap();
                this.migrations.put(key, object);

            }

            TreeMap treeMap = (TreeMap) object;

            if (treeMap.containsKey(endVersion)) {

                Log.w("ROOM", "Overriding migration " + treeMap.get(Integer.valueOf(endVersion)) + " with " + migration);

            }

            treeMap.put(endVersion, migration);

        }

    }

    public RegisteredEntry putValue(RegisteredEntry entry, String string2) {

        // A null entry throws NullPointerException before anything is stored.
        entry.getClass();

        return (RegisteredEntry) this.migrations.put(string2, entry);

    }

}
