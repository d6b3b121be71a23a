/*
 * Orders in reverse by swapping the arguments passed to the wrapped comparator.
 */
package unnamed;

/** Guava's ReverseOrdering: the reverse of a ReversibleComparator. */
public final class ReverseComparator extends ReversibleComparator {
    public final ReversibleComparator forward;

    public ReverseComparator(ReversibleComparator forward) {
        this.forward = forward;
    }

    @Override
    public int compare(Object a, Object b) {
        return forward.compare(b, a);
    }

    @Override
    public ReversibleComparator reverse() {
        // Reversing twice gives back the wrapped comparator itself, not a new wrapper.
        return forward;
    }
}
