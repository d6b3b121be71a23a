/*
 * Iterates over the union of the source's two collections without repeats across them: first every
 * element of the first, then each element of the second that the first does not contain.
 */
package unnamed;

import java.util.Iterator;

public final class ExcludingIterator extends AbstractIterator
{
    public final SetUnion source;
    public final Iterator first;
    public final Iterator second;
    
    public ExcludingIterator(final SetUnion source) {
        super();
        this.source = source;
        this.first = source.first.iterator();
        this.second = source.second.iterator();
    }
    
    @Override
    public final Object nextElement() {
        final Iterator first = this.first;
        if (first.hasNext()) {
            return first.next();
        }
        while (true) {
            final Iterator second = this.second;
            if (!second.hasNext()) {
                break;
            }
            final Object next = second.next();
            // For a first of {a, b} and a second of {b, c}, b is skipped here, so the output is a,
            // b, c.
            if (this.source.first.contains(next)) {
                continue;
            }
            return next;
        }
        // no elements left
        this.state = 3;
        return null;
    }
}
