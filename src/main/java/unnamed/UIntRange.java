/*
 * Inclusive range of unsigned ints with step 1, ordered as unsigned by flipping the sign bit
 * before Integer.compare. Iteration is handed to UIntRangeIterator with first, last and step.
 */
package unnamed;

import java.util.Iterator;

import kotlin.UInt;

public final class UIntRange implements Iterable, ReadOnlyMarker {
    /**
     * As unsigned, -1 is 4294967295, which is above 0, so first is past last and the range is
     * empty.
     */
    public static final UIntRange EMPTY = new UIntRange(-1, 0);
    
    public final int first;
    public final int last;
    public final int step;
    
    public UIntRange(int first, int last) {
        this.first = first;
        // Align the end to the last element reachable from the start with step 1
        if (Integer.compare(first ^ Integer.MIN_VALUE, last ^ Integer.MIN_VALUE) < 0) {
            last = UInt.constructor_impl(last - JsonUtils.differenceModulo(last, first, UInt.constructor_impl(1)));
        }
        this.last = last;
        this.step = 1;
    }
    
    @Override
    public final boolean equals(final Object o) {
        // All empty ranges are equal to each other whatever their bounds; non-empty ranges need
        // the same first and last.
        return o instanceof UIntRange && (this.isEmpty() && ((UIntRange)o).isEmpty() || this.first == ((UIntRange)o).first && this.last == ((UIntRange)o).last);
    }
    
    @Override
    public final int hashCode() {
        // Every empty range hashes to -1, matching equals; e.g. the range 2..5 hashes to 2*31+5 =
        // 67.
        return this.isEmpty() ? -1 : (this.first * 31 + this.last);
    }
    
    public final boolean isEmpty() {
        final int first = this.first;
        final int last = this.last;
        return Integer.compare(first ^ Integer.MIN_VALUE, last ^ Integer.MIN_VALUE) > 0;
    }
    
    @Override
    public final Iterator iterator() {
        return new UIntRangeIterator(this.first, this.last, this.step);
    }
    
    @Override
    public final String toString() {
        // Bounds are printed as unsigned, so EMPTY shows as 4294967295..0.
        final String string2 = UInt.toString_impl(this.first);
        final String string3 = "..";
        final StringBuilder sb = new StringBuilder();
        sb.append(string2);
        sb.append(string3);
        sb.append(UInt.toString_impl(this.last));
        return sb.toString();
    }
}
