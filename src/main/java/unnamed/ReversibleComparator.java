/*
 * Abstract comparator whose reverse() wraps it in a ReverseComparator; the int constructor ignores
 * its argument.
 */
package unnamed;

import java.util.Comparator;

public abstract class ReversibleComparator implements Comparator {
    public ReversibleComparator() {
    }

    public ReversibleComparator reverse() {
        return new ReverseComparator(this);
    }

    public ReversibleComparator(int i) {
    }
}
