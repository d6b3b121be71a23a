package unnamed;

import java.util.Arrays;
import java.util.Objects;

/**
 * Array-backed map (androidx.collection SimpleArrayMap): keys and values in insertion order in two
 * parallel arrays, size entries in use.
 */
public class SimpleMap {
    public Object[] keys = new Object[0];
    public Object[] values = new Object[0];
    public int size;

    public int indexOfValue(Object value) {
        for (int i = 0; i < size; i++) {
            if (Objects.equals(values[i], value)) return i;
        }
        return -1;
    }

    public Object keyAt(int index) {
        return keys[index];
    }

    public Object valueAt(int index) {
        return values[index];
    }

    /** Removes the entry at index; later entries move down by one. */
    public Object removeAt(int index) {
        Object old = values[index];
        // The copy moves size − index − 1 entries; index must be below size, or the negative
        // length throws.
        System.arraycopy(keys, index + 1, keys, index, size - index - 1);
        System.arraycopy(values, index + 1, values, index, size - index - 1);
        size--;
        // The freed last slot is nulled so the map holds no stale reference.
        keys[size] = null;
        values[size] = null;
        return old;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    public void clear() {
        // Only the used slots are cleared; the arrays keep their length.
        Arrays.fill(keys, 0, size, null);
        Arrays.fill(values, 0, size, null);
        size = 0;
    }
}
