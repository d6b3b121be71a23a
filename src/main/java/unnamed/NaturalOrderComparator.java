/*
 * Single-instance comparator that orders by the first argument's own compareTo, so that argument
 * must be Comparable.
 */
package unnamed;

import java.util.Comparator;

public enum NaturalOrderComparator implements Comparator {
    INSTANCE;

    @Override
    public final int compare(Object first, Object second) {
        return ((Comparable) first).compareTo(second);
    }
}
