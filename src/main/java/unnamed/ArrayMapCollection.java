/*
 * Presents the values of a SimpleMap as a live Collection, so reads, removals and clear act
 * directly on the backing map. add and addAll always throw UnsupportedOperationException. Single
 * lookups go through indexOfValue, and the bulk operations walk the map's value slots by index.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

public final class ArrayMapCollection
implements Collection {
    public final SimpleMap map;

    public ArrayMapCollection(SimpleMap map) {
        this.map = map;
    }

    @Override
    public boolean add(Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void clear() {
        this.map.clear();
    }

    @Override
    public boolean contains(Object object) {
        if (this.map.indexOfValue(object) >= 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean containsAll(Collection collection) {
        Iterator iterator = collection.iterator();
        while (iterator.hasNext()) {
            if (this.contains(iterator.next())) continue;
            return false;
        }
        return true;
    }

    @Override
    public boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public Iterator iterator() {
        return new MapIterator(this.map, 1);
    }

    @Override
    public boolean remove(Object object) {
        // Only the one slot that indexOfValue reports is removed; any other slot holding an equal
        // value stays in the map.
        int n = this.map.indexOfValue(object);
        if (n >= 0) {
            this.map.removeAt(n);
            return true;
        }
        return false;
    }

    @Override
    public boolean removeAll(Collection collection) {
        SimpleMap arrayMap = this.map;
        int n = arrayMap.size;
        boolean bl = false;
        // The loop expects removeAt to shift later entries down, so i and n are both decremented
        // to retest the slot that moved in. For example, with values [a,b,c] and collection {a,b}:
        // a is removed at index 0, index 0 is checked again (now b) and b is removed, then c is
        // kept and n ends at 1.
        for (int i = 0; i < n; i++) {
            if (!collection.contains(arrayMap.valueAt(i))) continue;
            arrayMap.removeAt(i);
            --i;
            --n;
            bl = true;
        }
        return bl;
    }

    @Override
    public boolean retainAll(Collection collection) {
        SimpleMap arrayMap = this.map;
        int n = arrayMap.size;
        boolean bl = false;
        // Uses the same index compensation as removeAll, with the test inverted so that values
        // missing from the collection are the ones removed.
        for (int i = 0; i < n; i++) {
            if (collection.contains(arrayMap.valueAt(i))) continue;
            arrayMap.removeAt(i);
            --i;
            --n;
            bl = true;
        }
        return bl;
    }

    @Override
    public int size() {
        return this.map.size;
    }

    @Override
    public Object[] toArray() {
        SimpleMap simpleMap = this.map;
        int n = simpleMap.size;
        Object[] arrobject = new Object[n];
        for (int i = 0; i < n; i++) {
            arrobject[i] = simpleMap.valueAt(i);
        }
        return arrobject;
    }

    @Override
    public Object[] toArray(Object[] arrobject) {
        SimpleMap simpleMap = this.map;
        int n = simpleMap.size;
        // An array that is too small is replaced by a new one of the same component type with
        // length n. A larger array gets null at index n to mark where the values end.
        if (arrobject.length < n) {
            arrobject = (Object[])Array.newInstance(arrobject.getClass().getComponentType(), n);
        }
        for (int i = 0; i < n; i++) {
            arrobject[i] = simpleMap.valueAt(i);
        }
        if (arrobject.length > n) {
            arrobject[n] = null;
        }
        return arrobject;
    }
}
