/*
 * Walks a SimpleMap by position, reading the key or value at the current index and letting the
 * caller delete the one just read.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Index-based iterator over a SimpleMap: part 0 walks the keys, part 1 the values. remove() deletes
 * the entry last returned.
 */
public final class MapIterator implements Iterator {
    public final SimpleMap map;
    public final int part;
    public int index;
    public boolean canRemove;

    public MapIterator(SimpleMap map, int part) {
        this.map = map;
        this.part = part;
    }

    @Override
    public boolean hasNext() {
        return index < map.size;
    }

    @Override
    public Object next() {
        if (!hasNext()) throw new NoSuchElementException();
        Object result = part == 0 ? map.keyAt(index) : map.valueAt(index);
        index++;
        canRemove = true;
        return result;
    }

    @Override
    public void remove() {
        if (!canRemove) throw new IllegalStateException();
        // The index steps back onto the entry last returned, which is the one removed, and
        // clearing canRemove makes a second remove() before next() throw.
        index--;
        map.removeAt(index);
        canRemove = false;
    }
}
