/*
 * Keeps datastore preference values in a map that put fills after ensureMutable checks the frozen
 * flag, while contains, get and asMap only read it; equality and hash come from the map alone.
 */
package unnamed;

import androidx.datastore.preferences.core.Preferences;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Datastore preferences that can be filled until frozen (as datastore's MutablePreferences). */
public final class MutablePrefs extends Preferences {
    private final Map<Preferences.Key<?>, Object> preferencesMap;
    /**
     * Set only by the constructor, so an instance built frozen rejects every put and one built
     * unfrozen accepts them all.
     */
    private final boolean frozen;

    public MutablePrefs(Map<Preferences.Key<?>, Object> preferencesMap, boolean startFrozen) {
        this.preferencesMap = preferencesMap;
        this.frozen = startFrozen;
    }

    public MutablePrefs(boolean startFrozen) {
        this(new LinkedHashMap<>(), startFrozen);
    }

    public void ensureMutable() {
        if (frozen) {
            throw new IllegalStateException("Do mutate preferences once returned to DataStore.");
        }
    }

    public void put(Preferences.Key<?> key, Object value) {
        ensureMutable();
        // A Set value is copied, keeping its order, and wrapped unmodifiable, so later changes to
        // the caller's set never reach the stored value.
        preferencesMap.put(key, value instanceof Set ? Collections.unmodifiableSet(new LinkedHashSet<>((Set<?>) value)) : value);
    }

    @Override
    public <T> boolean contains(Preferences.Key<T> key) {
        return preferencesMap.containsKey(key);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(Preferences.Key<T> key) {
        // Unchecked cast: a key whose type differs from the stored value fails only where the
        // caller uses the result; an absent key gives null.
        return (T) preferencesMap.get(key);
    }

    @Override
    public Map<Preferences.Key<?>, Object> asMap() {
        return Collections.unmodifiableMap(preferencesMap);
    }

    @Override
    public boolean equals(Object other) {
        // Equal to any Preferences with an equal map, whatever its class.
        return other instanceof Preferences && ((Preferences) other).asMap().equals(preferencesMap);
    }

    @Override
    public int hashCode() {
        return preferencesMap.hashCode();
    }
}
