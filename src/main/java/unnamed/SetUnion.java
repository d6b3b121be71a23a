package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;

/** Guava's Sets.union view: every element of first, then those of second not in first. */
public final class SetUnion extends AbstractSet {
    public final Set first;
    public final Set second;

    public SetUnion(Set first, Set second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public Iterator iterator() {
        return new ExcludingIterator(this);
    }

    @Override
    public int size() {
        // Recounted on every call: for first {1,2} and second {2,3}, the shared 2 counts once,
        // giving 3.
        int size = first.size();
        for (Object element : second) {
            if (!first.contains(element)) {
                size++;
            }
        }
        return size;
    }
}
