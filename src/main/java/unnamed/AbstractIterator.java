package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Guava's AbstractIterator: subclasses compute each element in nextElement and set state to 3 at
 * the end. States: 0 ready (an element is waiting), 1 not ready, 3 done.
 */
public abstract class AbstractIterator implements Iterator {
    public int state = 1;
    private Object next;

    public abstract Object nextElement();

    @Override
    public final boolean hasNext() {
        // An element computed earlier is still waiting, so hasNext does not advance.
        if (state == 0) {
            return true;
        }
        if (state == 3) {
            return false;
        }
        // nextElement ends the sequence by setting state to 3. Its return value is then ignored.
        next = nextElement();
        if (state == 3) {
            return false;
        }
        state = 0;
        return true;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Back to "not ready", so the next hasNext computes a fresh element.
        state = 1;
        Object result = next;
        // Dropping the reference lets the returned element be collected.
        next = null;
        return result;
    }
}
